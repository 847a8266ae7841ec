// Stand-in for the Baidu Map SDK (not served): a tapped map label (type only; the stand-in draws no labels).
package com.baidu.mapapi.map;

public class MapPoi {
}
