/*
 * Static facade that gathers device, network, locale and app details for reporting, mostly by
 * delegating to `DeviceInfo` and `NetworkUtil`. All of them share the one `Context` stored by
 * `init`, so `init` must run before any context-based getter, or those getters throw
 * `NullPointerException` on `mContext`. The channel values are plain settable strings that default
 * to "UNKNOWN". The device id and its type are cached together in the `device_id.xml` preferences
 * file so later calls return the same pair.
 */
package com.cylara.DeviceUtil;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class AnalysisUtil {

  private static Context mContext     = null;
  private static String  mChannelID   = "UNKNOWN";
  private static String  mChannelType = "UNKNOWN";

  public static String getAccess() {
    return NetworkUtil.getAccess(mContext);
  }

  public static String getAndroidVersion() {
    return String.valueOf(DeviceInfo.getSdkVersion());
  }

  public static String getChannelID() {
    return mChannelID;
  }

  public static String getChannelType() {
    return mChannelType;
  }

  public static String getCountry() {
    String country = DeviceInfo.getCountry();
    return country;
  }

  /**
   * Returns the cached id, or resolves one by trying the telephony device id, then the app's
   * persisted UUID, then "UNKNOWN". It stores the id and its type together so `getDeviceIDType`
   * agrees with it.
   */
  public static String getDeviceID() {
    final String SP_VALUE_UNKNOWN = "UNKNOWN";

    SharedPreferences sp = mContext.getSharedPreferences("device_id.xml", Activity.MODE_PRIVATE);
    String device_id = sp.getString("device_id", null);
    if (device_id == null || device_id.length() == 0
        || device_id == SP_VALUE_UNKNOWN) {
      device_id = DeviceInfo.getDeviceId(mContext);
      String idFlag = "IMEI";
      if (device_id == null || device_id.length() == 0) { 
	    device_id = DeviceInfo.getUuid(mContext);
        idFlag = "UUID";
      }

      if (device_id == null || device_id.length() == 0) {
          device_id = SP_VALUE_UNKNOWN;
          idFlag = SP_VALUE_UNKNOWN;
      }

      // `commit` writes synchronously, so the cached pair is on disk before this method returns.
      sp.edit()
          .putString("device_id", device_id)
          .putString("device_id_type", idFlag)
          .commit();
    }
    return device_id;
  }

  /**
   * Runs the same fallback chain as `getDeviceID` when no type is cached, and writes both keys.
   * The first call of either method therefore fixes the pair for both.
   */
  public static String getDeviceIDType() {
    final String SP_VALUE_UNKNOWN = "UNKNOWN";
    SharedPreferences sp = mContext.getSharedPreferences("device_id.xml", Activity.MODE_PRIVATE);
    String idFlag = sp.getString("device_id_type", null);
    
    if (idFlag == null || idFlag.length() == 0
        || idFlag == SP_VALUE_UNKNOWN) {
      String device_id = DeviceInfo.getDeviceId(mContext);
      idFlag = "IMEI";
      if (device_id == null || device_id.length() == 0) {
    	device_id = DeviceInfo.getUuid(mContext);
        idFlag = "UUID";
      }

      if (device_id == null || device_id.length() == 0) {
          device_id = SP_VALUE_UNKNOWN;
          idFlag = SP_VALUE_UNKNOWN;
      }

      sp.edit()
          .putString("device_id", device_id)
          .putString("device_id_type", idFlag)
          .commit();
    }
    return idFlag;
  }

  public static String getIMSI() {
    String imsi = DeviceInfo.getImsi(mContext);
    if (imsi == null || imsi == "") {
      imsi = "UNKNOWN";
    }
    return imsi;
  }

  public static String getLanguage() {
    String language = DeviceInfo.getLanguage();
    return language;
  }

  public static int getNetworkState() {
    int state = NetworkUtil.getNetworkState(mContext);
    return state;
  }

  public static String getOperator() {
    String operator = DeviceInfo.getOperatorName(mContext);
    if (operator == null || operator == "") {
      operator = "UNKNOWN";
    }
    return operator;
  }

  /**
   * Falls back to "UNKNOWN" if the context lookup throws.
   */
  public static String getPackageName() {
    String packageName = "UNKNOWN";
    try {
      packageName = mContext.getPackageName();
    } catch (Exception e) {

    }
    return packageName;
  }

  public static String getPhoneModel() {
    String model = DeviceInfo.getPhoneModel();
    if (model == null || model == "") {
      model = "UNKNOWN";
    }
    return model;
  }

  @SuppressWarnings("deprecation")
  public static String getScreenResolution() {    
    DisplayMetrics dm = new DisplayMetrics();
    Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay();
    display.getMetrics(dm);
    // Width and height are joined with no separator, so a 1080 by 1920 display gives "10801920".
    String resolution = dm.widthPixels + "" + dm.heightPixels;
    return resolution;
  }

  public static String getTimeZone() {
    String zone = DeviceInfo.getTimeZone();
    return zone;
  }

  /**
   * Any failure, such as the package info lookup throwing, leaves the default "1.0.0".
   */
  public static String getVersion() {
    String version = "1.0.0";
    try {
      version = mContext.getPackageManager().getPackageInfo(
          mContext.getPackageName(), 0).versionName;
    } catch (Exception e) {

    }
    return version;

  }

  /**
   * Must be called before the context-based getters. The stored reference is shared by every
   * static method here.
   */
  public static void init(Context context) {
    mContext = context;
  }

  public static void setChannelID(String channelID) {
    mChannelID = channelID;
  }

  public static void setChannelType(String channelType) {
    mChannelType = channelType;
  }
}
