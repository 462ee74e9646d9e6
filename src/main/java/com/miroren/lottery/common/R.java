package com.miroren.lottery.common;

public final class R {
	private R() { }

	public static final class array {
		private array() {}
		
		public static int permissions = 0x7f030001;
	}
	
	public static final class anim {
		private anim() {}
		
		public static int rotate_story_add_button_in = 0x7f01003f;
		public static int rotate_story_add_button_out = 0x7f010040;
	}
	
	public static final class drawable {
		private drawable() {}
		
		public static int prediction_color_jjzj11 = 0x7f0803a6;
		public static int prediction_color_jjzj12 = 0x7f0803a7;
		public static int prediction_color_jjzj13 = 0x7f0803a8;
		public static int prediction_color_jjzj14 = 0x7f0803a9;
		public static int um_app_icon = 0x7f080450;
	}
	
	public static final class raw {
		private raw() {}
		public static int ncai = 0x7f110001;
	}

	public static final class string {
		private string() {}	
		
		public static int ok = 0x7f12017d;
		public static int cancel = 0x7f1200be;
		public static int permission_access_coarse_location_hint = 0x7f12018e;
		public static int permission_access_fine_location_hint = 0x7f12018f;
		public static int permission_call_phone_hint = 0x7f120190;
		public static int permission_camera_hint = 0x7f120191;
		public static int permission_get_accounts_hint = 0x7f120192;
		public static int permission_read_external_hint = 0x7f120193;
		public static int permission_read_media_images_hint = 0x7f120194;
		public static int permission_read_phone_hint = 0x7f120195;
		public static int permission_recode_audio_hint = 0x7f120196;
		public static int permission_white_external_hint = 0x7f120198;

		
	}
	
}
