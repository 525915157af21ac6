package com.zk.libthirdsdk.utils;

import android.content.Context;

public class UrlUtils {
    /**
     * The default landing page: the game page from the remote config.
     */
    public static String getDefaultUrl(Context context) {
        return RemoteConfigManager.getGameUrl(context);
    }
}
