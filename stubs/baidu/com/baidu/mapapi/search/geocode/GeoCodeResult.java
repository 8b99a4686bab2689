/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: the result
 * of a forward geocode, which the app never asks for.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Empty here; Baidu's holds the found location and address.
 */
public class GeoCodeResult extends SearchResult {
}
