package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's status change (a new centre or zoom level): the stand-in map
 * draws no status, so it holds nothing.
 */
public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
