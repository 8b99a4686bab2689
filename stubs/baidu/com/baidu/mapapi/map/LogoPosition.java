/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: where the map view
 * places the Baidu logo.
 */
package com.baidu.mapapi.map;

/**
 * Baidu's enum has more positions, such as centre and left-top.
 */
public enum LogoPosition {
    logoPostionleftBottom, logoPostionRightTop
}
