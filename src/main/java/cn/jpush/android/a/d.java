/*
 * Fetches one URL into a folder named after the message id under the app's files directory and
 * returns the saved file's path. A non-200 status or any exception gives null, so callers only
 * ever see a path or null.
 */
package cn.jpush.android.a;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

final class d {

    static String download(String url, String messageId, String name, Context context) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;
                File dir = new File(context.getFilesDir(), messageId);
                dir.mkdirs();
                // The name argument is a prefix joined to the URL's last path segment: name "a"
                // and ".../img.png" give "aimg.png".
                File file = new File(dir, name + Uri.parse(url).getLastPathSegment());
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                return file.getPath();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
