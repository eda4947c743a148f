package me.dm7.barcodescanner.zxing;

public final class R {
    private R() {}

    public static final class attr {
        public static final int borderAlpha = 2130968774;
        public static final int borderColor = 2130968775;
        public static final int borderLength = 2130968776;
        public static final int borderWidth = 2130968779;
        public static final int cornerRadius = 2130969125;
        public static final int finderOffset = 2130969378;
        public static final int laserColor = 2130969577;
        public static final int laserEnabled = 2130969578;
        public static final int maskColor = 2130969727;
        public static final int roundedCorner = 2130970258;
        public static final int shouldScaleToFill = 2130970303;
        public static final int squaredFinder = 2130970380;
        private attr() {}
    }

    public static final class color {
        public static final int viewfinder_border = 2131101642;
        public static final int viewfinder_laser = 2131101643;
        public static final int viewfinder_mask = 2131101644;
        private color() {}
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131427418;
        public static final int viewfinder_border_width = 2131427419;
        private integer() {}
    }

    public static final class styleable {
        public static final int[] BarcodeScannerView = {
            R.attr.borderAlpha,
            R.attr.borderColor,
            R.attr.borderLength,
            R.attr.borderWidth,
            R.attr.cornerRadius,
            R.attr.finderOffset,
            R.attr.laserColor,
            R.attr.laserEnabled,
            R.attr.maskColor,
            R.attr.roundedCorner,
            R.attr.shouldScaleToFill,
            R.attr.squaredFinder,
        };

        public static final int BarcodeScannerView_borderAlpha = 0;
        public static final int BarcodeScannerView_borderColor = 1;
        public static final int BarcodeScannerView_borderLength = 2;
        public static final int BarcodeScannerView_borderWidth = 3;
        public static final int BarcodeScannerView_cornerRadius = 4;
        public static final int BarcodeScannerView_finderOffset = 5;
        public static final int BarcodeScannerView_laserColor = 6;
        public static final int BarcodeScannerView_laserEnabled = 7;
        public static final int BarcodeScannerView_maskColor = 8;
        public static final int BarcodeScannerView_roundedCorner = 9;
        public static final int BarcodeScannerView_shouldScaleToFill = 10;
        public static final int BarcodeScannerView_squaredFinder = 11;
        private styleable() {}
    }
}
