/*
 * Reads a named property from Java system properties first, then falls back to a reflective call
 * to `android.os.SystemProperties.get`. A null from that call becomes "unknown". If reflection
 * throws, the method returns null.
 */
package com.cylara.DeviceUtil;

import java.lang.reflect.Method;

public class SystemPropertyUtil {

  public static String getRilVersion() {
    return getSystemProperty("gsm.version.ril-impl");
  }

  /**
   * The fallback runs only when `System.getProperty` returns null. A non-null Java property is
   * returned unchanged.
   */
  private static String getSystemProperty(String str) {
    String value = System.getProperty(str);
    if (value == null) {
      try {
        Class c = Class.forName("android.os.SystemProperties");
        Method get = c.getDeclaredMethod("get", String.class);
        value = (String) get.invoke(c, str);
        if (value != null){
          return value;
        }else {
          value = "unknown";
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
    return value;
  }

  public static String getHardware(){
    return getSystemProperty("ro.hardware");
  }

}
