/*
 * Serializable upload settings: bucket, access key fields, security token, expiration, CDN domain,
 * endpoint, object key and uploadFilePath, all as strings.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class UploadFileTokenInfo implements Serializable {
    public String bucket_name;
    public String access_key_id;
    public String access_key_secret;
    public String security_token;
    public String expiration;
    public String cdn_domain;
    public String uploadFilePath;
    public String endpoint;
    public String key;

}
