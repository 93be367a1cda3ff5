/*
 * Prints every AnalysisUtil value for a Robolectric activity. It then serves any path from a local
 * HTTP server, loads one rich message against it and prints the broadcast id and file paths. It
 * asserts nothing, and unlike RichMessageTest it polls the receiver field rather than joining
 * loader threads.
 */
package com.cylara.DeviceUtil;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import cn.jpush.android.a.e;
import cn.jpush.android.a.h;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's part, run with `mvn -q test -Dtest=Example`: device facts, then one rich message. */
@RunWith(RobolectricTestRunner.class)
public class Example {

  private Intent received;

  @Test
  public void run() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Permission is granted before init, the same order AnalysisUtilTest uses.
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    AnalysisUtil.init(activity);
    AnalysisUtil.setChannelID("1001");
    AnalysisUtil.setChannelType("store");
    System.out.println("channel id: " + AnalysisUtil.getChannelID());
    System.out.println("channel type: " + AnalysisUtil.getChannelType());
    System.out.println("device id: " + AnalysisUtil.getDeviceID());
    System.out.println("device id type: " + AnalysisUtil.getDeviceIDType());
    System.out.println("imsi: " + AnalysisUtil.getIMSI());
    System.out.println("operator: " + AnalysisUtil.getOperator());
    System.out.println("access: " + AnalysisUtil.getAccess());
    System.out.println("network state: " + AnalysisUtil.getNetworkState());
    System.out.println("country: " + AnalysisUtil.getCountry());
    System.out.println("language: " + AnalysisUtil.getLanguage());
    System.out.println("time zone: " + AnalysisUtil.getTimeZone());
    System.out.println("phone model: " + AnalysisUtil.getPhoneModel());
    System.out.println("android version: " + AnalysisUtil.getAndroidVersion());
    System.out.println("package name: " + AnalysisUtil.getPackageName());
    System.out.println("version: " + AnalysisUtil.getVersion());
    System.out.println("screen resolution: " + AnalysisUtil.getScreenResolution());

    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // The root context matches every path, so both URLs hit this handler and each file holds "file
    // " plus its request path, e.g. "file /banner.png".
    server.createContext("/", exchange -> {
      byte[] body = ("file " + exchange.getRequestURI()).getBytes();
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    // Registered as not exported, which still receives the package-limited broadcast from
    // onLoaded.
    activity.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        received = intent;
      }
    }, new IntentFilter(h.ACTION), Context.RECEIVER_NOT_EXPORTED);
    // Sends log output, including the stub's report line, to standard output.
    ShadowLog.stream = System.out;

    String base = "http://127.0.0.1:" + server.getAddress().getPort();
    h message = new h();
    message.messageId = "msg-1";
    message.files = new e();
    message.files.url1 = base + "/banner.png";
    message.files.url2 = base + "/page.html";
    message.load(activity, 0, new h());
    // Polls up to 500 times at 10 ms, about five seconds, draining the main looper each pass so
    // the broadcast can arrive; it stops as soon as received is set.
    for (int i = 0; i < 500 && received == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    server.stop(0);
    // If no broadcast came in time, received is still null and this line throws
    // NullPointerException.
    System.out.println("received message: " + received.getStringExtra("id"));
    System.out.println("file 1: " + received.getStringExtra("file1"));
    System.out.println("file 2: " + received.getStringExtra("file2"));
  }
}
