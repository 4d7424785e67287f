// Stand-in for the analytics SDK, which cannot be had: its page-pause and page-resume calls do nothing.
package com.a.a;

import android.content.Context;

public final class f {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
