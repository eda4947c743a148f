// Stand-in for the NAVER Map SDK (not served here): what feeds the map its current location.
package com.naver.maps.map;

public interface LocationSource {
}
