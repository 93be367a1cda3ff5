/*
 * Holds a message's two remote URLs and the local paths of their downloaded copies.
 */
package cn.jpush.android.a;

public class e {
    public String url1;
    public String url2;
    public String file1;
    public String file2;
}
