/*
 * Serializable offer line holding content text and a price as a string.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class TaskOfferItemInfo implements Serializable {
    public String content;
    public String price;
}
