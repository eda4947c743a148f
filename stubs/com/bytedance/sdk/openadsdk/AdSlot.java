// Stand-in for the Pangle SDK (ad service, not served here): what a request asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {}
