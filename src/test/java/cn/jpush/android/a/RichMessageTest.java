/*
 * Runs the rich-message download end to end against a local HTTP server. Each test builds an h
 * with two URLs and calls load. It then waits for the j loader threads and drains the main looper.
 * Finally it checks both the broadcast and the last report that the ServiceInterface stub logged
 * under its tag.
 */
package cn.jpush.android.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RichMessageTest {

    private static final byte[] IMAGE = {1, 2, 3, 4};
    private static final byte[] PAGE = "<p>hi</p>".getBytes();

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;
    private Intent received;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so base reads the bound one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/img.png", IMAGE);
        serve("/page.html", PAGE);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Keeps only the latest broadcast; the field starts null in each test, which the failure
        // test relies on.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received = intent;
            }
        }, new IntentFilter(h.ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Starts the load as the app does, waits for it to end and returns its report. */
    private String load(String id, String url1, String url2, int code) throws Exception {
        h message = new h();
        message.messageId = id;
        message.files = new e();
        message.files.url1 = url1;
        message.files.url2 = url2;
        message.load(app, code, new h());
        // load does not return its thread, so the loader is found among live threads by type; the
        // 5 s join cap keeps a hung download from stalling the run.
        for (Thread loader : Thread.getAllStackTraces().keySet()) {
            if (loader instanceof j) {
                loader.join(5000);
            }
        }
        // Drains work posted to the main looper so the broadcast reaches the receiver before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("ServiceInterface");
        // The newest report is taken, so consecutive loads in one test each read their own; if
        // nothing was logged, this line throws.
        return reports.get(reports.size() - 1).msg;
    }

    @Test
    public void loadsBothFilesReportsAndHandsOnTheMessage() throws Exception {
        assertEquals("report m1 7", load("m1", base + "/img.png", base + "/page.html", 7));
        assertEquals("m1", received.getStringExtra("id"));
        assertArrayEquals(IMAGE, Files.readAllBytes(Paths.get(received.getStringExtra("file1"))));
        assertArrayEquals(PAGE, Files.readAllBytes(Paths.get(received.getStringExtra("file2"))));
        // The file sits under filesDir/<message id>/ and is named after the URL's last path
        // segment.
        assertEquals(app.getFilesDir() + "/m1/img.png", received.getStringExtra("file1"));
    }

    @Test
    public void aBadUrlOrAFailedDownloadReports1014AndHandsOnNothing() throws Exception {
        assertEquals("report m2 1014", load("m2", "not a url", base + "/page.html", 7));
        assertEquals("report m3 1014", load("m3", base + "/img.png", base + "/missing.html", 7));
        assertNull(received);
    }
}
