package com.torbevik.izobras;

public final class R {
	public static final class drawable {
		public static final int izobras_garage=0x7f010000;
	}
	public static final class id {
		public static final int page_progress=0x7f020000;
		public static final int web_view=0x7f020001;
	}
	public static final class layout {
		public static final int activity_main=0x7f030000;
	}
	public static final class string {
		public static final int app_name=0x7f040000;
	}
	public static final class style {
		public static final int AppTheme=0x7f050000;
	}
}
