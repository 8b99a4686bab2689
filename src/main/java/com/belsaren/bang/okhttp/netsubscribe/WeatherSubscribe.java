/*
 * Declares an empty class with no fields or methods.
 */
package com.belsaren.bang.okhttp.netsubscribe;

public class WeatherSubscribe {
}
