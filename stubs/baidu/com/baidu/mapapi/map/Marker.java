/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a marker overlay.
 * The app adds no overlays, so none is ever made; it names the type in its click callbacks.
 */
package com.baidu.mapapi.map;

public class Marker {
}
