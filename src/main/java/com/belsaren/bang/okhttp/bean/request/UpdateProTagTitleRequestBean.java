/*
 * Carries an id together with tag and detail strings.
 */
package com.belsaren.bang.okhttp.bean.request;

public class UpdateProTagTitleRequestBean {

    public String detail;

    public long id;

    public String tag;
}
