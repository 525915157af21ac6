/*
 * Shows the first-run presentation screen with a Glide-loaded image and a start button. Pressing
 * start logs an event, opens the main screen, stores the AUTHORITY_DIALOG flag as true and
 * finishes. SplashActivity reads that flag and skips this screen from then on.
 */
package com.garmedor.translate.feature.userguide;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.garmedor.translate.feature.main.MMainActivity;
import com.garmedor.translate.mvp.BaseActivityTemp;

import com.zk.libthirdsdk.utils.PrefsHelper;
import statusbar.StatusBarUtils;
import com.zk.libthirdsdk.utils.EventTracker;

import language.translate.stylish.text.R;

public class TransitionActivity extends BaseActivityTemp<TransitionPresenter> implements
		View.OnClickListener, TransitionView {
	/**
	 * Preference key that SplashActivity also reads.
	 */
	public static String AUTHORITY_DIALOG = "authority_dialog";

	@Override protected void findViews() {
		imitateStatusBar();
		((Button) findViewById(R.id.start_use_btn)).setOnClickListener(this);
		ImageView presentationIv = (ImageView) findViewById(R.id.presentation_iv);
		Glide.with(this).load(R.drawable.icon_authority).into(presentationIv);
	}

	@Override protected int getLayoutResId() {
		return R.layout.translateapp_presentation_view;
	}

	@Override protected void setListeners() {

	}

	@Override protected void setupView() {
		// The status bar color is set only when setDarkStatusBarText reports true.
		if (StatusBarUtils.setDarkStatusBarText(this, false)) {
			StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bg_color_defff4));
		}
	}

	@Override protected TransitionPresenter createPresenter() {
		return new TransitionPresenter(this);
	}

	@Override public boolean isTransparentStatusBar() {
		View topTitleView = findViewById(R.id.layout_top_view);
		if (topTitleView != null) {
			// Pads the top view by the status bar height, so its content clears the transparent
			// status bar signalled by returning true.
			topTitleView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
		}

		return true;
	}

	@Override public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.start_use_btn) {
			EventTracker.logEvent("apptrans_01");
			startActivity(new Intent(this, MMainActivity.class));
			// Once stored, the flag sends later launches past this screen to the splash ad.
			PrefsHelper.putBoolean(this, AUTHORITY_DIALOG, true);
			finish();
		}
	}
}
