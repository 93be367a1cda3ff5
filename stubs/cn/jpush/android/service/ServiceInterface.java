// Stand-in for the push service's report channel: the push server can't be had here,
// so each report (message id and result code) is written to the log instead.
package cn.jpush.android.service;

import android.content.Context;
import android.util.Log;

public final class ServiceInterface {

    public static void a(String messageId, int code, Context context) {
        Log.i("ServiceInterface", "report " + messageId + " " + code);
    }
}
