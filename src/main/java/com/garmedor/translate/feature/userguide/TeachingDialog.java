/*
 * Shows a full-screen teaching dialog with an image loaded by Glide and three controls, each
 * logging its own event. Teach calls the optional listener and dismisses, introduction calls the
 * listener and leaves the dialog open, and close only dismisses. Creating it through newInstance
 * logs one more event, and touches outside do not cancel it.
 */
package com.garmedor.translate.feature.userguide;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.zk.libthirdsdk.utils.EventTracker;

import language.translate.stylish.text.R;

public class TeachingDialog extends DialogFragment implements View.OnClickListener {
	private TeachingListener listener;

	public static TeachingDialog newInstance() {
		EventTracker.logEvent("apptrans_06");
		TeachingDialog dialog = new TeachingDialog();
		Bundle args = new Bundle();
		dialog.setArguments(args);
		return dialog;
	}

	public void setListener(TeachingListener listener) {
		this.listener = listener;
	}

	@Override public void onActivityCreated(Bundle arg0) {
		// This is requested before super because super sets the dialog's content, after which
		// features can no longer be requested.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onActivityCreated(arg0);
		// ColorDrawable(0) is a fully transparent background, so the full-screen layout draws its
		// own backdrop.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_teach) {
			EventTracker.logEvent("apptrans_07");
			if (null != listener) {
				listener.onTeachClick();
			}
			// The dialog is dismissed after the listener call, so the listener runs while the
			// dialog is still showing.
			dismiss();
		} else if (id == R.id.btn_introduction) {
			EventTracker.logEvent("apptrans_08");
			if (null != listener) {
				// There is no dismiss here, so the dialog stays up after the introduction call.
				listener.onIntroductionClick();
			}
		} else if (id == R.id.teaching_close) {
			EventTracker.logEvent("apptrans_09");
			dismiss();
		}
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			Bundle savedInstanceState) {
		this.getDialog().setCanceledOnTouchOutside(false);
		View view = inflater.inflate(R.layout.layout_dialog_teaching, container);
		ImageView tvClose = (ImageView) view.findViewById(R.id.teaching_close);
		ImageView teachingAnimation = (ImageView) view.findViewById(R.id.img_teaching_animation);
		TextView btnTearch = (TextView) view.findViewById(R.id.btn_teach);
		TextView btnIntroduction = (TextView) view.findViewById(R.id.btn_introduction);
		//glide
		Glide.with(getActivity()).load(R.drawable.icon_teaching).into(teachingAnimation);
		tvClose.setOnClickListener(this);
		btnTearch.setOnClickListener(this);
		btnIntroduction.setOnClickListener(this);
		return view;
	}

	public interface TeachingListener {
		void onTeachClick();

		void onIntroductionClick();
	}
}
