/*
 * Looks up a bank's logo and background drawable from a bank name. getBundleList builds a fixed,
 * ordered table of name, logo and background entries. getResIdByName scans that table for the
 * first entry whose name appears inside the given string, and falls back to a default entry when
 * none does.
 */
package com.belsaren.bang.util;

import com.belsaren.bang.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankResIdUtil {
    /**
     * A new list is built on every call, so callers may change it freely. Entry order decides
     * which match getResIdByName picks first.
     */
    public static List<BundleInfo> getBundleList() {
        List<BundleInfo> list = new ArrayList<BundleInfo>();
        list.add(new BundleInfo("工商银行", R.mipmap.bank_icon_gongshang, R.drawable.shape_solid_e50012_r8));
        list.add(new BundleInfo("中国银行", R.mipmap.bank_icon_zhonghang, R.drawable.shape_solid_b81c22_r8));
        list.add(new BundleInfo("农业银行", R.mipmap.bank_icon_nongye, R.drawable.shape_solid_148f79_r8));
        list.add(new BundleInfo("建设银行", R.mipmap.bank_icon_jianhang, R.drawable.shape_solid_003a90_r8));
        list.add(new BundleInfo("招商银行", R.mipmap.bank_icon_zhaoshang, R.drawable.shape_solid_cf4242_r8));
        list.add(new BundleInfo("兴业银行", R.mipmap.bank_icon_xingye, R.drawable.shape_solid_002e6c_r8));
        list.add(new BundleInfo("浦发银行", R.mipmap.bank_icon_pufa, R.drawable.shape_solid_14377e_r8));
        // The long form needs its own entry because 浦发银行 is not a substring of 浦东发展银行; the same
        // holds for the 广发 and 邮储 pairs below.
        list.add(new BundleInfo("浦东发展银行", R.mipmap.bank_icon_pufa, R.drawable.shape_solid_14377e_r8));
        list.add(new BundleInfo("光大银行", R.mipmap.bank_icon_guangda, R.drawable.shape_solid_6a1684_r8));
        list.add(new BundleInfo("广发银行", R.mipmap.bank_icon_guangfa, R.drawable.shape_solid_b11e23_r8));
        list.add(new BundleInfo("广东发展银行", R.mipmap.bank_icon_guangfa, R.drawable.shape_solid_b11e23_r8));
        list.add(new BundleInfo("交通银行", R.mipmap.bank_icon_jiaotong, R.drawable.shape_solid_1d2087_r8));
        list.add(new BundleInfo("民生银行", R.mipmap.bank_icon_minsheng, R.drawable.shape_solid_5aa472_r8));
        list.add(new BundleInfo("平安银行", R.mipmap.bank_icon_pingan, R.drawable.shape_solid_de5411_r8));
        list.add(new BundleInfo("邮储银行", R.mipmap.bank_icon_youchu, R.drawable.shape_solid_108c3e_r8));
        list.add(new BundleInfo("邮政储蓄银行", R.mipmap.bank_icon_youchu, R.drawable.shape_solid_108c3e_r8));
        list.add(new BundleInfo("通用", R.mipmap.bank_icon_default, R.drawable.shape_solid_fe7c1d_r8));
        return list;
    }

    public static BundleInfo getResIdByName(String name) {
        BundleInfo bundleInfo = null;
        List<BundleInfo> list = getBundleList();
        for (int i = 0; i < list.size(); i++) {
            // The input is searched for the entry name, so a full name such as 中国工商银行 matches
            // 工商银行. A null name throws NullPointerException.
            if (name.contains(list.get(i).name)) {
                bundleInfo = list.get(i);
                break;
            }
        }
        if (bundleInfo == null) {
            // When nothing matches, the result is a new object with the same values as the final
            // 通用 entry.
            bundleInfo = new BundleInfo("通用", R.mipmap.bank_icon_default, R.drawable.shape_solid_fe7c1d_r8);
        }
        return bundleInfo;
    }

    public static class BundleInfo implements Serializable {
        public String name;
        public int logoId;
        public int bgId;

        public BundleInfo(String name, int logoId, int bgId) {
            this.name = name;
            this.logoId = logoId;
            this.bgId = bgId;
        }
    }
}
