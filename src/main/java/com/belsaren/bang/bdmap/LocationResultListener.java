/*
 * Callback pair whose variable arguments are chosen by each caller.
 */
package com.belsaren.bang.bdmap;

public interface LocationResultListener {
    void success(Object... objects);
    void fail(Object... objects);
}
