/*
 * Batches several single-token requests in one data array, in the shape the class comment shows;
 * each element carries its own category and suffix.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**
 * 一次性获取多个token_名字*/
/** {
     "data": [
     {
         "category": 1,
         "suffix": "string"
     }
     ]
 }*/
public class GetMultiPicUploadTokenRequestBean  implements Serializable{
    public GetOneUploadTokenRequestBean[] data;
}
