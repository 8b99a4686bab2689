/*
 * Callbacks to show a progress indicator, by id or by message, and to hide it.
 */
package com.belsaren.bang.listener;

public interface ProgressListener {

    public void showProgress(int id) ;

    public void showProgress(String msg) ;

    public void dismissProgress() ;
}
