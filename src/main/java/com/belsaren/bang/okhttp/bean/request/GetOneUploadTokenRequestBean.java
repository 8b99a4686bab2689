/*
 * One entry of the batched token request: an int category and a file suffix string.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**
 * 获取单个token_名字*/
public class GetOneUploadTokenRequestBean implements Serializable {
    public int category;
    public String suffix;//": ".png"
}
