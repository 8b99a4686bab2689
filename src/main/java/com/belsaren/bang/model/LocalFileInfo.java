/*
 * Serializable local media entry with a url, a checkbox flag that starts false, and a video flag
 * and size.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class LocalFileInfo implements Serializable {
    public int id;
    public String url;
    public boolean isCheckBox = false;
    public boolean isvideo;
    public String videosize;
}
