// Stand-in for the Google Mobile Ads SDK (ad service, not served here): the paid value of a shown ad.
package com.google.android.gms.ads;

public final class AdValue {
    private final int precisionType;
    private final long valueMicros;

    public AdValue(int precisionType, long valueMicros) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() { return precisionType; }

    public long getValueMicros() { return valueMicros; }
}
