package com.dalritix.util;

public final class R {

    private R() {}


    public static final class string {

        public static final int app_name = 2131951836;

        private string() {}
    }
}
