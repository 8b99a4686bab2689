/*
 * Click callback taking an integer key and any number of values.
 */
package com.belsaren.bang.listener;

public interface MultiClickListener{
    void onClick(int key, Object... value);
}
