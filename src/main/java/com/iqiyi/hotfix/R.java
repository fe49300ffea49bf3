package com.iqiyi.hotfix;

public final class R {

    private R() {

    }

    public static final class string{
        public static final int app_name = 2131820758;

        private string() {

        }
    }
}
