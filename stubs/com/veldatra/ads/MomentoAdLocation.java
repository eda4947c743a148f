// Stand-in for the Momento ad SDK (ad service, not shipped here): where an ad is placed.
package com.veldatra.ads;

public enum MomentoAdLocation { NONE, BANNER, MEDIATION_BANNER, NATIVE }
