package com.naver.ads.webview;

public final class R {
    private R() {
        // no instance
    }

    public static final class color {
        public static final int naver__ads__semitransparent = 2131101073;

        private color() {
            // no instance
        }
    }

    public static final class drawable {
        public static final int naver__ads__webview_close = 2131233172;

        private drawable() {
            // no instance
        }
    }

    public static final class id {
        public static final int close_button = 2131362543;
        public static final int content_container = 2131362687;

        private id() {
            // no instance
        }
    }

    public static final class layout {
        public static final int naver__ads__mraid_closeable_view = 2131559667;

        private layout() {
            // no instance
        }
    }

    public static final class string {
        public static final int naver__ads__mraid_close_description = 2131953738;

        private string() {
            // no instance
        }
    }

    public static final class style {
        public static final int naver__ads__mraid_expand_dialog = 2132018770;

        private style() {
            // no instance
        }
    }
}
