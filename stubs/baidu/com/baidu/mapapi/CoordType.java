/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the coordinate
 * systems the SDK can be set to.
 */
package com.baidu.mapapi;

public enum CoordType {
    GCJ02, BD09LL
}
