/*
 * Shows a full-screen, transparent dialog with accept and deny choices. Accept calls the optional
 * listener, and both choices dismiss the dialog. Creating it through newInstance logs an analytics
 * event, and a touch outside does not cancel it.
 */
package com.garmedor.translate.feature.userguide;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.zk.libthirdsdk.utils.EventTracker;

import language.translate.stylish.text.R;

public class AccessibilityDialog extends DialogFragment implements View.OnClickListener {
	private AccessibilityListener listener;

	public static AccessibilityDialog newInstance() {
		EventTracker.logEvent("apptrans_02");
		AccessibilityDialog dialog = new AccessibilityDialog();
		Bundle args = new Bundle();
		dialog.setArguments(args);
		return dialog;
	}

	public void setListener(AccessibilityListener listener) {
		this.listener = listener;
	}

	@Override public void onActivityCreated(Bundle arg0) {
		// The no-title feature is requested before super, because super sets the dialog's content
		// and features must be set first.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onActivityCreated(arg0);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_deny) {
			dismiss();
		} else if (id == R.id.tv_accept) {
			// With no listener set, accept only dismisses the dialog.
			if (null != listener) {
				listener.clickAccept();
			}
			dismiss();
		}
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			Bundle savedInstanceState) {
		// Outside touches are ignored, so the dialog closes only through its two buttons or the
		// back key.
		this.getDialog().setCanceledOnTouchOutside(false);
		View view = inflater.inflate(R.layout.dialog_accessibility, container);
		view.findViewById(R.id.tv_deny).setOnClickListener(this);
		view.findViewById(R.id.tv_accept).setOnClickListener(this);
		return view;
	}

	public interface AccessibilityListener {
		void clickAccept();
	}
}
