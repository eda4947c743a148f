package com.dalritix.util.common;

import java.text.DecimalFormat;

public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The number with a comma every three digits, e.g. 12345 as "12,345".
     */
    public static String numberFormat(long number) {
        return new DecimalFormat("#,###").format(number);
    }
}
