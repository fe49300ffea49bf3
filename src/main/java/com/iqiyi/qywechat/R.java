package com.iqiyi.qywechat;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int Theme_Transparent = 2131886638;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820758;

        private string() {
        }
    }
}
