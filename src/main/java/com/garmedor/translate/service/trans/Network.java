/*
 * Process-wide registry mapping module names to their OnNetworkNoticeListener; registering a
 * module again replaces its listener, and lookups for unregistered modules return null, which
 * callers check.
 */
package com.garmedor.translate.service.trans;

import java.util.HashMap;

public class Network {

    private  HashMap<String,OnNetworkNoticeListener> mHashMap = new HashMap<>();

    private OnNetworkNoticeListener mOnNetworkNoticeListener;

    private static Network mNetwork = new Network();

    public static Network getInstance() {
        return mNetwork;
    }

    public void initNetworkNoticeListener(String module,OnNetworkNoticeListener onNetworkNoticeListener) {
        mHashMap.put(module,onNetworkNoticeListener);
    }

    public OnNetworkNoticeListener getOnNetworkNoticeListener(String module) {
        return mHashMap.get(module);
    }
}
