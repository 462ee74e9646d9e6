/*
 * Holds sixteen static int fields, a through p, whose values rise by one from 0x7f020000 to
 * 0x7f02000f, plus an empty nested class; no logic runs here.
 */
package com.umeng.a.a;

public final class b {
	/** Resource ids. */
	public static final class innerb {
		/**
		 * These fields are not final, so any code can overwrite them at runtime and later reads
		 * see the new value.
		 */
		public static int a = 0x7f020000;
		public static int b = 0x7f020001;
		public static int c = 0x7f020002;
		public static int d = 0x7f020003;
		public static int e = 0x7f020004;
		public static int f = 0x7f020005;
		public static int g = 0x7f020006;
		public static int h = 0x7f020007;
		public static int i = 0x7f020008;
		public static int j = 0x7f020009;
		public static int k = 0x7f02000a;
		public static int l = 0x7f02000b;
		public static int m = 0x7f02000c;
		public static int n = 0x7f02000d;
		public static int o = 0x7f02000e;
		public static int p = 0x7f02000f;
	}

	public static final class a {
	}
}
