package kr.evtano.xarvis;

public final class R {
    private R() {}

    public static final class color {
        public static final int dalritix_primary = 2131100113;
        public static final int xarvis_000000b3 = 2131101660;
        public static final int xarvis_5e5050 = 2131101661;
        public static final int xarvis_909196 = 2131101662;
        public static final int xarvis_black = 2131101663;
        public static final int xarvis_white = 2131101664;
        private color() {}
    }

    public static final class drawable {
        public static final int xarvis_ic_coin = 2131234349;
        public static final int xarvis_icon_close = 2131234350;
        public static final int xarvis_point_triangle = 2131234351;
        public static final int xarvis_shape_r8b_000000b3 = 2131234352;
        private drawable() {}
    }

    public static final class id {
        public static final int clHeader = 2131362328;
        public static final int container = 2131362683;
        public static final int cvProgress = 2131362711;
        public static final int groupTooltip = 2131363207;
        public static final int ivClose = 2131363406;
        public static final int ivTimerTooltip = 2131363687;
        public static final int tvTimerTooltip = 2131366308;
        public static final int tvTitle = 2131366309;
        public static final int wvMain = 2131367453;
        private id() {}
    }

    public static final class layout {
        public static final int activity_xarvis_live_broadcast = 2131558609;
        public static final int fragment_xarvis = 2131558971;
        private layout() {}
    }

    public static final class string {
        public static final int xarvis_live_broadcast_title = 2131955749;
        public static final int xarvis_tooltip = 2131955751;
        private string() {}
    }
}
