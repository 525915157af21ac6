/*
 * Plain data holder for ad settings whose comma-separated banner source is split into a list on
 * demand.
 */
package com.garmedor.translate.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdConfigInfo {
    public int adInterval;// 广告最小间隔时间
    public int bannerCount;// 该banner的显示数量
    public String bannerSource;// 展示的banner资源，逗号分隔 例如：facebook,appnext
    public String appwallSource;// 展示的appwall源

    /**
     * A null or empty source gives an empty ArrayList. Otherwise "facebook,appnext" gives
     * [facebook, appnext] through Arrays.asList, a fixed-size list on which add and remove throw.
     * Items are not trimmed, so "a, b" yields " b".
     */
    public List<String> getListBanner() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(bannerSource)) {
            String[] arr = bannerSource.split(",");
            list = Arrays.asList(arr);
        }
        return list;
    }

    @Override
    public String toString() {
        return "AdConfigInfo{" +
                "adInterval=" + adInterval +
                ", bannerCount=" + bannerCount +
                ", bannerSource='" + bannerSource + '\'' +
                ", appwallSource='" + appwallSource + '\'' +
                '}';
    }
}
