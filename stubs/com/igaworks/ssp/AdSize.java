// Stand-in for the AdPopcorn SSP SDK (ad service, not served here): banner sizes.
package com.igaworks.ssp;

public enum AdSize {
    BANNER_ADAPTIVE_SIZE
}
