package com.dh.commonutilslib.time;

/**
 * 经纬度位置
 */
class Coordinate {
    /** 纬度 */
    double latitude ;
    /** 经度 */
    double longitude ;
}
