/*
 * Shows an update prompt built from remotely fetched update info. checkUpdate stops when no info
 * comes back, when showing is turned off, or when the installed version code is already at or
 * above the advertised one. Otherwise it inflates a non-cancellable dialog with the remote title
 * and content. Only one dialog is kept, in a static field, and a new one is not built while it is
 * showing. The confirm button opens the remote URL in a browser for web addresses and through the
 * store-listing launcher for other values.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garmedor.translate.TranslateApp;
import com.zk.libthirdsdk.bean.AdsConfigEntity;
import com.zk.libthirdsdk.utils.RemoteConfigManager;

import language.translate.stylish.text.R;
import util.AppInfoUtils;

public class UpdateManager {
    /**
     * 版本更新
     */
    private static Dialog updateDialog;

    public static String shareUrl = "https://links.example/share";
    public static String supportUrl = "https://links.example/support";

    /**
     * Example: installed version 12 and remote version 15 shows the dialog; a remote version of 12
     * returns early.
     */
    public static void checkUpdate(final Context context) {
        AdsConfigEntity adsConfigEntity = RemoteConfigManager.getUpdateInfo(context);
        if (adsConfigEntity == null) {
            Logger.logDebug("checkUpdate adsConfigEntity == null, return");
            return;
        }
        if (!adsConfigEntity.isUpdate_show()) {
            Logger.logDebug("checkUpdate adsConfigEntity.isUpdate_show == false, return");
            return;
        }
        int versionCode = AppInfoUtils.getVersionCode(context);
        if (versionCode >= adsConfigEntity.getUpdate_version()) {
            Logger.logDebug("checkUpdate BuildConfig.VERSION_CODE:" + versionCode +", Update_version:"+ adsConfigEntity.getUpdate_version()+", VERSION_CODE >= Update_version, not need update, return");
            return;
        }
        final String actionUrl = adsConfigEntity.getUpdate_url();
        Logger.logDebug("checkUpdate show update dialog actionUrl:" + actionUrl);
        // Stops dialogs from stacking on repeated calls; a dismissed dialog is replaced by a new
        // one.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        updateDialog = new Dialog(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_update, null);

        Button btnOk = view.findViewById(R.id.bt_d_ok);
        TextView tvTile = view.findViewById(R.id.tv_dialog_title);
        TextView tvContent = view.findViewById(R.id.tv_dialog_content);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        tvTile.setText(adsConfigEntity.getUpdate_title());
        tvContent.setText(adsConfigEntity.getUpdate_content());

        // The close icon and the confirm button are the only ways out, since back presses and
        // outside touches are turned off below.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                if (!TextUtils.isEmpty(actionUrl)) {
                    if (actionUrl.startsWith("http://") || actionUrl.startsWith("https://") || actionUrl.startsWith("www")) {
                        BrowserLauncher.openInBrowser(TranslateApp.application, actionUrl);
                    } else {
                        BrowserLauncher.openPlayStoreListing(TranslateApp.application, actionUrl);
                    }
                }
            }
        });

        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        // requestWindowFeature must run before setContentView, or it throws.
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(view);
        updateDialog.show();
    }

    /**
     * Unlike GlideUtils, this makes no null or empty checks, and the placeholder and error image
     * are fixed.
     */
    public static void loadImage(Context context, ImageView imageView, String imagePath) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_game)
                .error(R.drawable.icon_game)
                .fitCenter();
        Glide.with(context).load(imagePath).apply(options).into(imageView);
    }
}
