package cn.jpush.android.a;

import android.content.Context;
import android.content.Intent;

public class h {
    public static final String ACTION = "cn.jpush.android.a.MESSAGE";

    public String c;
    public e ac_2;

    public void a(Context context, int resultCode, h callback) {
        new j(this, context, resultCode, callback).start();
    }

    static void access$000(h owner, h callback, Context context) {
        callback.a(owner, context);
    }

    // Gives the loaded message to the app: its id and both local files.
    void a(h message, Context context) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra("id", message.c);
        intent.putExtra("file1", message.ac_2.l);
        intent.putExtra("file2", message.ac_2.m);
        context.sendBroadcast(intent);
    }
}
