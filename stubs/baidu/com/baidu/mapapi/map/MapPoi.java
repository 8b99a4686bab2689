/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a place label drawn
 * by the map's own tiles. No tiles are drawn here, so none is ever tapped.
 */
package com.baidu.mapapi.map;

/**
 * Empty here; Baidu's MapPoi holds the label's name and position.
 */
public class MapPoi {
}
