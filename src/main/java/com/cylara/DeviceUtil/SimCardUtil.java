/*
 * Reads SIM and data-subscription details. Most of it works by reflection on telephony classes and
 * methods that the public SDK does not declare, so each reflective path catches every exception,
 * prints it, and returns null or -1. `getActiveSimSlot` combines the inserted-SIM list with the
 * GPRS SIM setting to choose a slot. That slot then feeds the per-slot subscriber-id lookups used
 * by `DeviceInfo.getImsi`.
 */
package com.cylara.DeviceUtil;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SimCardUtil {

  /**
   * Reads the system setting for the data-connection SIM id, giving -1 when the setting is absent.
   */
  public static long getGprsSimSetting(Context context) {
    long id = Settings.System.getLong(context.getContentResolver(),
        "gprs_connection_sim_setting", -1);
    return id;
  }

  public static String getProductFlag() {
    String rilVersion = SystemPropertyUtil.getRilVersion();
    String thisHardware = SystemPropertyUtil.getHardware();

    // Both property values are lowercased so the substring checks below ignore case.
    rilVersion = rilVersion.toLowerCase();
    thisHardware = thisHardware.toLowerCase();

    boolean rilVersionMatch = (-1 != rilVersion.indexOf(""));
    boolean hardwareMatch   = (-1 != thisHardware.indexOf(""));
    boolean androidOS       = (-1 != rilVersion.indexOf("android"));
  
    String productFlag;
    if( rilVersionMatch && hardwareMatch ) {
		productFlag = "";
    } else if( androidOS && hardwareMatch ) {
		productFlag = "";
    } else {
		productFlag = "greyproduct";
    }

    return productFlag;
  }

  /**
   * Builds a `TelephonyManager` through its `Context` constructor, then invokes the declared
   * `getSubscriberIdGemini(int)` with the given slot. Any missing class, method or invocation
   * failure yields null.
   */
  public static String getSubscriberIdGemini(Context context, int newSubId) {
    String result = null;
    try {
      Class<?> classTelephonyManager = Class
          .forName("android.telephony.TelephonyManager");
      Class<?>[] classContexts = { Context.class };
      Constructor<?> constructor = classTelephonyManager
          .getConstructor(classContexts);
      Object object = constructor.newInstance(context);
      Class<?>[] inTypes = new Class[1];
      inTypes[0] = Integer.TYPE;
      Method method = classTelephonyManager.getDeclaredMethod("getSubscriberIdGemini", inTypes);
      if (!method.isAccessible()) {
        // `getDeclaredMethod` can return a non-public method, which must be made accessible before
        // `invoke`.
        method.setAccessible(true);
      }
      result = (String) method.invoke(object, newSubId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Picks the slot of the inserted SIM whose id equals the GPRS setting; the last match wins. For
   * example, SIMs {slot 0, id 3} and {slot 1, id 5} with setting 5 give 1, and with setting -1
   * give 0.
   */
  public static int getActiveSimSlot(Context context) {
    List<SimInfo> simList = SimCardUtil.getInsertedSimList(context);
    long simSetting = SimCardUtil.getGprsSimSetting(context);
    if (simList != null) {
      int activeSimSlot = -1;
      for (int i = 0; i < simList.size(); i++) {
        if (simList.get(i).simId == simSetting)
          activeSimSlot = simList.get(i).slot;
      }
      // `get(0)` cannot fail here, because `getInsertedSimList` returns a non-null list only when
      // it has at least one entry.
      if (activeSimSlot == -1)
        activeSimSlot = simList.get(0).slot;

      return activeSimSlot;
    }
    return -1;
  }

  /**
   * Uses the `(Context, int)` constructor to get a slot-bound manager, then calls its
   * `getSubscriberId`. The result is null on any failure.
   */
  public static String getSubscriberIdBySlot(Context context, int slotId) {
    String result = null;
    try {
      Class<?> classTelephonyManager = Class
          .forName("android.telephony.TelephonyManager");
      Class<?>[] classContexts = { Context.class, Integer.TYPE };
      Constructor<?> constructor = classTelephonyManager
          .getConstructor(classContexts);
      Object object = constructor.newInstance(context, slotId);

      Method method = classTelephonyManager.getDeclaredMethod("getSubscriberId");
      if (!method.isAccessible()) {
        method.setAccessible(true);
      }
      result = (String) method.invoke(object);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Reads each inserted SIM's slot, id and display name through reflection into `SIMInfo` fields.
   * It returns null rather than an empty list when no SIM is found or any step throws, including a
   * `ClassCastException` from the boxed casts.
   */
  public static List<SimInfo> getInsertedSimList(Context context) {

    try {
      Class<?> myTelephonyClass = Class.forName("android.provider.Telephony$SIMInfo");
      Method getInsertListInfoMethod = myTelephonyClass.getDeclaredMethod("getInsertedSIMList", Class.forName("android.content.Context"));
      Field slotIdField = myTelephonyClass.getDeclaredField("mSlot");
      Field displayNameField = myTelephonyClass.getDeclaredField("");
      Field simIdField = myTelephonyClass.getDeclaredField("");
      ArrayList simList = (ArrayList) getInsertListInfoMethod.invoke(myTelephonyClass, context);
      if (simList != null && simList.size() > 0) {
        int i = 0;
        List<SimInfo> simInfoList = new ArrayList<>();

        while (i < simList.size()) {
          SimInfo simInfo = new SimInfo();
          simInfo.slot = (Integer) slotIdField.get(simList.get(i));
          simInfo.simId = (Long) simIdField.get(simList.get(i));

          String simCarrier = displayNameField.get(simList.get(i)).toString();
          // `operator` is set only for recognised display-name prefixes; otherwise it keeps the
          // `SimInfo` default.
          if (simCarrier != null) {
            if ((simCarrier.startsWith("")) || (simCarrier.startsWith("")) || (simCarrier.startsWith(""))) {
              simInfo.operator = ("");

            } else if (simCarrier.startsWith("")) {
              simInfo.operator = ("");

            } else if (simCarrier.startsWith("")) {
              simInfo.operator = ("");

            }

          }

          simInfoList.add(simInfo);
          i++;

        }

        return simInfoList;
      } else {
        return null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Calls `getDefaultDataPhoneId(Context)` on the system telephony manager by reflection,
   * returning -1 when the method is absent or throws.
   */
  public static int getDefaultDataPhoneId(Context context) {
    int result = -1;
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      Class<?> myCls = tm.getClass();
      Class<?>[] classContexts = new Class[1];
      classContexts[0] = Context.class;
      Method method = myCls.getMethod("getDefaultDataPhoneId", classContexts);
      result = (Integer) method.invoke(tm, context);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;

  }

  /**
   * Public-API path; the returned value can be null.
   */
  public static String getSubscriberId(Context context) {
    String result = null;
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    result = tm.getSubscriberId();
    return result;
  }

}
