// Stand-in for the Pangle SDK (ad service, not served here): constants.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    private TTAdConstant() {}
}
