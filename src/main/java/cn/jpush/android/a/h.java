/*
 * load starts a j thread built from this message, the context, the result code and a callback;
 * onLoaded broadcasts ACTION with the message's id and both local paths.
 */
package cn.jpush.android.a;

import android.content.Context;
import android.content.Intent;

public class h {
    public static final String ACTION = "cn.jpush.android.a.MESSAGE";

    public String messageId;
    public e files;

    public void load(Context context, int resultCode, h callback) {
        new j(this, context, resultCode, callback).start();
    }

    // Gives the loaded message to the app: its id and both local files.
    void onLoaded(h message, Context context) {
        // setPackage keeps the broadcast inside this app, so receivers here can register as not
        // exported.
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        intent.putExtra("id", message.messageId);
        intent.putExtra("file1", message.files.file1);
        intent.putExtra("file2", message.files.file2);
        context.sendBroadcast(intent);
    }
}
