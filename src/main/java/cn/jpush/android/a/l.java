/*
 * True only for URLs that URLUtil sees as http or https.
 */
package cn.jpush.android.a;

import android.webkit.URLUtil;

final class l {

    static boolean isWebUrl(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }
}
