package cn.jpush.android.a;

public class e {
    public String b;
    public String h_2;
    public String l;
    public String m;
}
