package com.valrovia.addon.qy_asr_wrapper;

public final class R {

	private R() {
	}

	public static final class raw {
		public static final int bdspeech_recognition_start = 0x7f100001;

		private raw() {
		}
	}

	public static final class string {
		public static final int app_name = 0x7f1100d6;

		private string() {
		}
	}
	public static final class style {
		public static final int login_dialog_style_02 = 0x7f12034a;
		private style() {}
	}

}
