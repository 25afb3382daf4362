package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's "my location" point shown on the map: the stand-in map draws
 * no such point, so its builder takes the values and drops them.
 */
public class MyLocationData {

    MyLocationData() {
    }

    public static class Builder {

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
