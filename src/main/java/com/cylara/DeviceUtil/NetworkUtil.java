/*
 * Both public getters share one ConnectivityManager lookup of the active network, so with no
 * active network they give "UNKNOWN" and 0.
 */
package com.cylara.DeviceUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

  @SuppressWarnings("deprecation")
  private static NetworkInfo getActiveNetworkInfo(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    return cm.getActiveNetworkInfo();
  }

  @SuppressWarnings("deprecation")
  public static String getAccess(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    if (info == null) {
      return "UNKNOWN";
    }
    // Only Wi-Fi and mobile get their own labels; every other type, such as ethernet, reports
    // UNKNOWN, and connection state is not checked here.
    switch (info.getType()) {
      case ConnectivityManager.TYPE_WIFI:
        return "WIFI";
      case ConnectivityManager.TYPE_MOBILE:
        return "MOBILE";
      default:
        return "UNKNOWN";
    }
  }

  @SuppressWarnings("deprecation")
  public static int getNetworkState(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    // A network that exists but is not connected also gives 0.
    return (info != null && info.isConnected()) ? 1 : 0;
  }
}
