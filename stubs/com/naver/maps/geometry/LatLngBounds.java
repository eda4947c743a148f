// Stand-in for the NAVER Map SDK (not served here): the smallest box holding a set of coordinates.
package com.naver.maps.geometry;

import java.util.Collection;

public final class LatLngBounds {
    public final LatLng southWest;
    public final LatLng northEast;

    public LatLngBounds(LatLng southWest, LatLng northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
    }

    public static LatLngBounds from(Collection<LatLng> coords) {
        Builder builder = new Builder();
        for (LatLng c : coords) builder.include(c);
        return builder.build();
    }

    public LatLng getCenter() {
        return new LatLng((southWest.latitude + northEast.latitude) / 2, (southWest.longitude + northEast.longitude) / 2);
    }

    public static final class Builder {
        private double south = Double.NaN, west, north, east;

        public Builder include(LatLng c) {
            if (Double.isNaN(south)) {
                south = north = c.latitude;
                west = east = c.longitude;
            } else {
                south = Math.min(south, c.latitude);
                north = Math.max(north, c.latitude);
                west = Math.min(west, c.longitude);
                east = Math.max(east, c.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
