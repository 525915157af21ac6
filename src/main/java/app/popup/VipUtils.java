/*
 * Works out login and VIP state for the current user. A user counts as logged in when a non-empty
 * open id is stored; VIP status comes from the cached user session.
 */
package app.popup;

import android.content.Context;
import android.text.TextUtils;

import app.overlay.UserSyncManager;

import com.blankj.utilcode.util.ObjectUtils;
import com.garmedor.translate.service.trans.model.User;
import com.garmedor.translate.user.UserSessionManager;
import com.zk.libthirdsdk.utils.AppPrefs;

public class VipUtils {
    public static boolean isLoggedIn(Context context) {
        String userOpenId = AppPrefs.getString2(context, AppPrefs.userOpenIdKey);
        return !TextUtils.isEmpty(userOpenId);
    }

    public static boolean isVip(Context context) {
        return checkVipStatus(context);
    }

    /**
     * With no cached user but a stored open id, this starts a user sync and returns false for now.
     * With a user, isvip 0 means false and a viptime of 0 means no expiry. Otherwise viptime is in
     * seconds and is compared with the current time in ms, so 1700000000 becomes 1700000000000.
     */
    public static boolean checkVipStatus(Context context) {
        User user = UserSessionManager.Companion.getAppContext(context).getUser();
        if (ObjectUtils.isEmpty(user)) {
            String userOpenId = AppPrefs.getString2(context, AppPrefs.userOpenIdKey);
            if (!TextUtils.isEmpty(userOpenId)) {
                UserSyncManager.getInstance().syncUser();
            }
            return false;
        } else {
            if (ObjectUtils.isNotEmpty(user) && user.getIsvip() == 0) {
                return false;
            }

            if (user.getViptime() != 0L) {
                long time = user.getViptime();
                time *= (long)1000;
                return time > System.currentTimeMillis();
            } else {
                return true;
            }
        }
    }

}
