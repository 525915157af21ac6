/*
 * Holds the store product ids and builds the id lists used to query them: three subscriptions and
 * one one-time purchase.
 */
package com.garmedor.translate.billing;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionSkus {
    public static String ONE_TIME_SKU = "vip_4";   // 1次性消费
    public static String MONTH_SKU = "sub_4";   // 1 个月
    public static String SIX_MONTH_SKU = "sub_5";   // 6 个月
    public static String YEAR_SKU = "sub_6";  // 1 年

    /**
     * 订阅商品 id 列表
     **/
    public static List<String> getSubscriptionSkuList() {
        // A new list is built on each call, so callers may change it, and it reflects the current
        // values of the non-final fields, in month, six-month, year order.
        List<String> skuList = new ArrayList<>();
        skuList.add(MONTH_SKU);
        skuList.add(SIX_MONTH_SKU);
        skuList.add(YEAR_SKU);
        return skuList;
    }

    /**
     * 一次性购买商品 id 列表
     **/
    public static List<String> getOneTimeSkuList() {
        List<String> skuList = new ArrayList<>();
        skuList.add(ONE_TIME_SKU);
        return skuList;
    }
}
