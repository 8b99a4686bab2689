package com.belsaren.bang.model;

/**
 * 有时间的token  用来判断先不先http请求
 */

public class LocalTokenInfo {

    public long register;//////注册的时间 10位  秒级时间戳
    public String token;//////////访问API接口的 header 中的 authentication 值
    public String refresh_token;///////////刷新token值
    public long expires_at;//////////过期时间  10位 秒级的时间戳
    public long uid;///////////LocalTokenInfo.uid  进行判断 不是 AccountUtil.getUid()  就不要去做登录
}
