// Stand-in for the NAVER Map SDK (not served here).
package com.naver.maps.map.overlay;

public enum Align { Center, Left, Right, Top, Bottom, TopLeft, TopRight, BottomRight, BottomLeft }
