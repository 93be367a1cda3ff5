/*
 * Checks AnalysisUtil, SimCardUtil and SystemPropertyUtil against Robolectric shadows. setUp
 * builds a fresh activity, grants READ_PHONE_STATE to its application and only then calls
 * AnalysisUtil.init. Each test then sets shadow values and asserts what the static getters return,
 * so a shadow value must be set before the getter that reads it is called.
 */
package com.cylara.DeviceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class AnalysisUtilTest {

  private Activity activity;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    AnalysisUtil.init(activity);
  }

  private TelephonyManager telephony() {
    return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
  }

  @Test
  public void channelIsUnknownUntilSet() {
    assertEquals("UNKNOWN", AnalysisUtil.getChannelID());
    assertEquals("UNKNOWN", AnalysisUtil.getChannelType());
    AnalysisUtil.setChannelID("c42");
    AnalysisUtil.setChannelType("store");
    assertEquals("c42", AnalysisUtil.getChannelID());
    assertEquals("store", AnalysisUtil.getChannelType());
  }

  @Test
  public void deviceIdIsTheImeiAndIsKept() {
    // The shadow's device id is set before the first getDeviceID call. The test then expects the
    // IMEI type, and the same value stored in the preferences named device_id.xml under the key
    // device_id.
    shadowOf(telephony()).setDeviceId("356938035643809");
    assertEquals("356938035643809", AnalysisUtil.getDeviceID());
    assertEquals("IMEI", AnalysisUtil.getDeviceIDType());
    assertEquals("356938035643809", activity.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE)
        .getString("device_id", null));
  }

  @Test
  public void deviceIdFallsBackToAStableUuid() {
    String id = AnalysisUtil.getDeviceID();
    // 36 is the length of a textual UUID: 32 hex digits and 4 hyphens.
    assertEquals(36, id.length());
    assertEquals("UUID", AnalysisUtil.getDeviceIDType());
    // A second call must return the same value, so the fallback id is not regenerated per call.
    assertEquals(id, AnalysisUtil.getDeviceID());
  }

  @Test
  public void imsiAndOperator() {
    shadowOf(telephony()).setSubscriberId("310260000000000");
    // The test expects UNKNOWN for the IMSI even with a subscriber id on the shadow, and for the
    // operator until a SIM operator name is set.
    assertEquals("UNKNOWN", AnalysisUtil.getIMSI());
    assertEquals("UNKNOWN", AnalysisUtil.getOperator());
    shadowOf(telephony()).setSimOperatorName("Carrier One");
    assertEquals("Carrier One", AnalysisUtil.getOperator());
  }

  @Test
  @SuppressWarnings("deprecation")
  public void networkAccessAndState() {
    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Three cases: connected Wi-Fi gives WIFI and 1, disconnected mobile still gives MOBILE but 0,
    // and no active network gives UNKNOWN and 0.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    assertEquals("WIFI", AnalysisUtil.getAccess());
    assertEquals(1, AnalysisUtil.getNetworkState());
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
    assertEquals("MOBILE", AnalysisUtil.getAccess());
    assertEquals(0, AnalysisUtil.getNetworkState());
    shadowOf(cm).setActiveNetworkInfo(null);
    assertEquals("UNKNOWN", AnalysisUtil.getAccess());
    assertEquals(0, AnalysisUtil.getNetworkState());
  }

  @Test
  public void localeBuildPackageAndScreen() throws Exception {
    Locale.setDefault(Locale.FRANCE);
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    // The padded model name is expected back trimmed.
    ShadowBuild.setModel(" Pixel 9 ");
    shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "2.5";
    assertEquals("FR", AnalysisUtil.getCountry());
    assertEquals("fr", AnalysisUtil.getLanguage());
    assertEquals("JST", AnalysisUtil.getTimeZone());
    assertEquals("Pixel 9", AnalysisUtil.getPhoneModel());
    assertEquals("35", AnalysisUtil.getAndroidVersion());
    assertEquals(activity.getPackageName(), AnalysisUtil.getPackageName());
    assertEquals("2.5", AnalysisUtil.getVersion());
    assertEquals("320470", AnalysisUtil.getScreenResolution());
    // Re-initialising with the application context must give the same resolution string as the
    // activity did.
    AnalysisUtil.init(activity.getApplicationContext());
    assertEquals("320470", AnalysisUtil.getScreenResolution());
  }

  @Test
  public void simCardAndSystemProperties() {
    // -1 is expected while the gprs_connection_sim_setting system setting is absent, and the
    // stored value once it is written.
    assertEquals(-1, SimCardUtil.getGprsSimSetting(activity));
    Settings.System.putLong(activity.getContentResolver(), "gprs_connection_sim_setting", 2);
    assertEquals(2, SimCardUtil.getGprsSimSetting(activity));

    // Under default shadows the slot-based lookups are expected to give null or -1.
    assertNull(SimCardUtil.getInsertedSimList(activity));
    assertEquals(-1, SimCardUtil.getActiveSimSlot(activity));
    assertEquals(-1, SimCardUtil.getDefaultDataPhoneId(activity));
    assertNull(SimCardUtil.getSubscriberIdGemini(activity, 0));
    assertNull(SimCardUtil.getSubscriberIdBySlot(activity, 0));

    shadowOf(telephony()).setSubscriberId("310260000000000");
    // Unlike AnalysisUtil.getIMSI above, this getter returns the shadow's subscriber id.
    assertEquals("310260000000000", SimCardUtil.getSubscriberId(activity));

    // Overridden system properties are read back unchanged by SystemPropertyUtil.
    ShadowSystemProperties.override("gsm.version.ril-impl", "android reference-ril 1.0");
    ShadowSystemProperties.override("ro.hardware", "ranchu");
    assertEquals("android reference-ril 1.0", SystemPropertyUtil.getRilVersion());
    assertEquals("ranchu", SystemPropertyUtil.getHardware());
  }
}
