package com.belsaren.bang.model;

import java.util.List;

/**
 *
 * flag 为 0  则 下面的list 是 多个照片的。 用gson 可以转换。
 * 为1的时候，picList 只有一个数据，是Video 视频路径。
 */

public class AlbumResultInfo {
    public int flag;
    public List<String> picList;
}
