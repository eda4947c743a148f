// Stand-in for the NAVER Map SDK (not served here).
package com.naver.maps.map;

public enum LocationTrackingMode { None, NoFollow, Follow, Face }
