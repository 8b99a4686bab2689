/*
 * Declares an empty public class with no fields or methods.
 */
package com.belsaren.bang;

public class DataBindingInfo {
}
