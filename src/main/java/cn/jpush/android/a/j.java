package cn.jpush.android.a;

import android.content.Context;

import cn.jpush.android.c.ac;
import cn.jpush.android.service.ServiceInterface;

final class j extends Thread {
    final int b;
    final h d_3;
	final h c;
    final Context a;

    private static final String[] z;
	// The string table is stored XOR-encoded with a repeating five-value key
	static {
		String[] decoded = new String[] { "", "" };
		for (int n = 0; n < decoded.length; n++) {
			char[] chars = decoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 70;
						break;
					case 1:
						key = 124;
						break;
					case 2:
						key = 26;
						break;
					case 3:
						key = 108;
						break;
					default:
						key = 122;
						break;
				}
				chars[i] = (char) (key ^ chars[i]);
			}
			decoded[n] = new String(chars).intern();
		}
		z = decoded;
	}	

    j(h owner, Context context, int resultCode, h callback) {
		this.d_3 = owner;
		this.a = context;
		this.b = resultCode;
		this.c = callback;
	}
	
	@Override
	public final void run() {
		if( l.a(d_3.ac_2.b) )
			d_3.ac_2.l = d.a(d_3.ac_2.b, d_3.c, z[1], a);
		if( l.a(d_3.ac_2.h_2) )
			d_3.ac_2.m = d.a(d_3.ac_2.h_2, d_3.c, z[0], a);
		if( !ac.a(d_3.ac_2.l) && !ac.a(d_3.ac_2.m) ) {
			ServiceInterface.a(d_3.c, b, a);
			h.access$000(d_3, c, a);
		} else {
			ServiceInterface.a(d_3.c, 1014, a);
		}
	}

}
