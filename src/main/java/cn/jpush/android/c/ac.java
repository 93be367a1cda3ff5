/*
 * True for null or zero-length input; a string of spaces is not empty.
 */
package cn.jpush.android.c;

public final class ac {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
