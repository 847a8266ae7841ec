// Stand-in for the Baidu Map SDK (not served): the coordinate systems the SDK can work in.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
