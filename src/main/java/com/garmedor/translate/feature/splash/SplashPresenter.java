/*
 * Turns push-message extras on the launch intent into a stored message and, when the body is a web
 * link, a browser visit. The title and body come from the extras keyed fm_title and fm_body. A
 * message is saved only when the title is non-empty, and only a link-like body opens the main
 * screen and the link, then closes the splash.
 */
package com.garmedor.translate.feature.splash;

import android.content.Intent;
import android.text.TextUtils;

import com.garmedor.translate.feature.main.MMainActivity;
import com.garmedor.translate.feature.push.PushMessageEntity;
import com.garmedor.translate.mvp.BasePresenter;

import app.popup.BrowserLauncher;
import app.popup.LanguagePrefs;
import app.popup.Logger;

class SplashPresenter extends BasePresenter<SplashView> {

	public SplashPresenter(SplashView view) {
		super(view);
	}

	public void handlePushIntent() {
		Intent intent = getView().getCurrentActivity().getIntent();
		if (intent != null && intent.getExtras() != null) {
			String title = null;
			String ctaUrl = null;
			for (String key : intent.getExtras().keySet()) {
				// Keys match ignoring case; if two keys differ only in case, the one met last in
				// keySet order wins.
				if ("fm_title".equalsIgnoreCase(key)) {
					title = getView().getCurrentActivity().getIntent().getExtras().getString(key);
					Logger.logDebugTagged("SnapTrans Plus", "getMessage Key: " + key + " , Value: " + title);
				} else if ("fm_body".equalsIgnoreCase(key)) {
					ctaUrl = getView().getCurrentActivity().getIntent().getExtras().getString(key);
					Logger.logDebugTagged("SnapTrans Plus", "getMessage Key: " + key + " , Value: " + ctaUrl);
				}
			}
			if (!TextUtils.isEmpty(title)) {
				PushMessageEntity pushMsg = new PushMessageEntity(System.currentTimeMillis() + "", title, ctaUrl,
						System.currentTimeMillis(), false);
				LanguagePrefs.Companion.savePushMessage(pushMsg);//保存推送消息
				if (!TextUtils.isEmpty(ctaUrl) && (ctaUrl.startsWith("https://")|| ctaUrl.startsWith("http://") || ctaUrl.startsWith("HTTP") || ctaUrl.startsWith("www."))) {
					//如果为有效的链接才启动activity
					getView().getCurrentActivity().startActivity(new Intent(getView().getCurrentActivity(), MMainActivity.class));
					BrowserLauncher.openInChrome(getActivity().getApplicationContext(),ctaUrl);
					getView().getCurrentActivity().finish();
				}
			}
		}
	}

}
