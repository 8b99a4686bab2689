/*
 * Holds the tokens in a List field named data, not list as in the other responses.
 */
package com.belsaren.bang.okhttp.bean.response;

import com.belsaren.bang.model.UploadFileTokenInfo;

import java.util.List;

/**
 * One upload token per picture (oss/getUploadTokenM).
 */
public class GetMultiPicUploadTokenResponse {
    public List<UploadFileTokenInfo> data;
}
