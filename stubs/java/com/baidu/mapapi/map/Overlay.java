package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's base of what is laid over the map.
 */
public class Overlay {
}
