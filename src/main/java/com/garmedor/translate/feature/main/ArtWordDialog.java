/*
 * Shows a full-screen dialog with a transparent background and open and close buttons, reports the
 * choice to an optional ArtWordListener, and dismisses itself either way. The listener is set
 * separately from newInstance and held only in a field, so a fragment recreated by the system
 * starts without one.
 */
package com.garmedor.translate.feature.main;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import language.translate.stylish.text.R;

public class ArtWordDialog extends DialogFragment implements View.OnClickListener {

    private ArtWordListener listener;

    public static ArtWordDialog newInstance() {
        ArtWordDialog fragment = new ArtWordDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ArtWordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is attached, so it comes before
        // super.onActivityCreated, which sets the content view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);

        // The transparent background and MATCH_PARENT size let the inflated layout fill the
        // screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.open_artWord) {
            // The dialog dismisses even when no listener is set.
            if (listener != null) {
                listener.onOpen();
            }
            dismiss();
        } else if (id == R.id.close_artWord) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Outside taps do not dismiss, so the dialog ends only through the two buttons or the back
        // key.
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.layout_dialog_artword, container);

        TextView openTv = view.findViewById(R.id.open_artWord);
        TextView closeTv = view.findViewById(R.id.close_artWord);

        openTv.setOnClickListener(this);
        closeTv.setOnClickListener(this);
        return view;
    }


    public interface ArtWordListener {

        void onOpen();

        void onClose();
    }
}
