// Stand-in for the Vungle SDK (ad service, not served here): play options.
package com.vungle.warren;

public class AdConfig {}
