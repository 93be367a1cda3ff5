/*
 * A worker thread fetches the two files of a message held by its owner `h`, stores the results
 * back on that owner, and then reports a status code through `ServiceInterface.a`. The callback's
 * `onLoaded` runs only after both file fields end up non-empty by `ac.isEmpty`, so it never sees a
 * half-filled owner.
 */
package cn.jpush.android.a;

import android.content.Context;

import cn.jpush.android.c.ac;
import cn.jpush.android.service.ServiceInterface;

final class j extends Thread {
    final int resultCode;
    final h owner;
	final h callback;
    final Context context;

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

    /**
     * The owner's file fields are both read and written in `run`, so the same `h` instance must
     * stay reachable until the thread ends.
     */
    j(h owner, Context context, int resultCode, h callback) {
		this.owner = owner;
		this.context = context;
		this.resultCode = resultCode;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		// Each slot is downloaded only when its URL passes `l.isWebUrl`; otherwise the file field
		// keeps whatever value it already had.
		if( l.isWebUrl(owner.files.url1) )
			owner.files.file1 = d.download(owner.files.url1, owner.messageId, z[1], context);
		if( l.isWebUrl(owner.files.url2) )
			owner.files.file2 = d.download(owner.files.url2, owner.messageId, z[0], context);
		if( !ac.isEmpty(owner.files.file1) && !ac.isEmpty(owner.files.file2) ) {
			ServiceInterface.a(owner.messageId, resultCode, context);
			callback.onLoaded(owner, context);
		} else {
			// Any missing file reports the fixed code 1014 instead of the caller's `resultCode`,
			// and the callback is skipped.
			ServiceInterface.a(owner.messageId, 1014, context);
		}
	}

}
