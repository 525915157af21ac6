/*
 * Guides the user through two grants: a running text-recognition service and overlay drawing. Its
 * two buttons and its skip control only log events and call the optional listener; skip also
 * dismisses the dialog. On every resume it asks PermissionHelper which grants are in place and
 * swaps each granted button for its image. When both are granted, it reports completion after one
 * second and dismisses itself.
 */
package com.garmedor.translate.feature.userguide;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.permission.PermissionHelper;
import com.zk.libthirdsdk.utils.EventTracker;

import language.translate.stylish.text.R;

public class AuthorityGuideDialog extends DialogFragment implements View.OnClickListener {
	private AuthorityGuideListener listener;
	/**
	 * These button and image views are found in onCreateView and toggled in onResume, which runs
	 * after it.
	 */
	private ImageView barrierFreeImage;
	private ImageView suspendedImage;
	private TextView barrierFreeText;
	private TextView suspendedText;

	public static AuthorityGuideDialog newInstance() {
		EventTracker.logEvent("apptrans_02");
		AuthorityGuideDialog dialog = new AuthorityGuideDialog();
		Bundle args = new Bundle();
		dialog.setArguments(args);
		return dialog;
	}

	public void setListener(AuthorityGuideListener listener) {
		this.listener = listener;
	}

	@Override public void onActivityCreated(Bundle arg0) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onActivityCreated(arg0);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override public void onClick(View v) {
		int id = v.getId();
		// The two permission buttons leave the dialog open, so the next onResume can show what was
		// granted.
		if (id == R.id.btn_barrier_free) {
			EventTracker.logEvent("apptrans_03");
			if (null != listener) {
				listener.onBarrierFreeClick();
			}
		} else if (id == R.id.btn_suspended) {
			EventTracker.logEvent("apptrans_04");
			if (null != listener) {
				listener.onSuspendedClick();
			}
		} else if (id == R.id.tv_jump_over) {
			EventTracker.logEvent("apptrans_05");
			if (null != listener) {
				listener.onJumpOver();
			}
			// Any error from dismiss, such as one raised after state is saved, is printed rather
			// than thrown.
			try {
				dismiss();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			Bundle savedInstanceState) {
		this.getDialog().setCanceledOnTouchOutside(false);
		View view = inflater.inflate(R.layout.activity_authority_guide, container);
		ImageView tvJumpOver = (ImageView) view.findViewById(R.id.tv_jump_over);
		barrierFreeText = (TextView) view.findViewById(R.id.btn_barrier_free);
		barrierFreeImage = (ImageView) view.findViewById(R.id.img_barrier_free);
		suspendedText = (TextView) view.findViewById(R.id.btn_suspended);
		suspendedImage = (ImageView) view.findViewById(R.id.img_suspended);
		tvJumpOver.setOnClickListener(this);
		barrierFreeText.setOnClickListener(this);
		suspendedText.setOnClickListener(this);
		return view;
	}

	@Override public void onResume() {
		super.onResume();
		PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
		// These checks run on each resume, so returning to the dialog updates the view. If both
		// are granted, both buttons give way to images and the guide ends. If one is granted, only
		// its pair changes. If neither is, nothing changes.
		if (permissionHelper.isTextRecognizeServiceRunning() && permissionHelper.canDrawOverlays(getActivity())) {
			barrierFreeText.setVisibility(View.GONE);
			barrierFreeImage.setVisibility(View.VISIBLE);
			suspendedText.setVisibility(View.GONE);
			suspendedImage.setVisibility(View.VISIBLE);

			// Waits 1000 ms with the two images on screen before notifying and dismissing; the
			// catch prints any error dismiss raises if the dialog has already gone.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (null != listener) {
							listener.onGuideCompleted();
						}
						dismiss();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}, 1000);
		} else if (permissionHelper.isTextRecognizeServiceRunning()) {
			barrierFreeText.setVisibility(View.GONE);
			barrierFreeImage.setVisibility(View.VISIBLE);
		} else if (permissionHelper.canDrawOverlays(getActivity())) {
			suspendedText.setVisibility(View.GONE);
			suspendedImage.setVisibility(View.VISIBLE);
		}
	}

	public interface AuthorityGuideListener {
		void onBarrierFreeClick();

		void onSuspendedClick();

		void onJumpOver();

		void onGuideCompleted();
	}


}
