// Stand-in for the ExelBid SDK (ad service, not served here): native assets to request.
package com.onnuridmc.exelbid.common;

public enum NativeAsset { TITLE, DESC, ICON, MAINIMAGE, CTATEXT }
