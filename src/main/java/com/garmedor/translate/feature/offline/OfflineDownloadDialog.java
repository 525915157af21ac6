/*
 * Confirmation dialog for downloading one language pack. It shows the language name passed through
 * its arguments and a size line, and reports the user's choice to an OnDownloadListener before
 * dismissing itself. The listener is held only in a field, so it must be set before the dialog is
 * shown, and it is lost if the system recreates the fragment.
 */
package com.garmedor.translate.feature.offline;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Random;

import language.translate.stylish.text.R;

public class OfflineDownloadDialog extends DialogFragment implements View.OnClickListener {

    private OnDownloadListener listener;

    /**
     * The name goes into the arguments bundle, so it survives recreation, unlike the listener.
     */
    public static OfflineDownloadDialog newInstance(String languageName) {
        OfflineDownloadDialog dialogFragment = new OfflineDownloadDialog();
        Bundle bundle = new Bundle();
        bundle.putString("languageName", languageName);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * 初始化OnDownloadListener监听
     */
    public void setListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must come before super.onActivityCreated, which sets the dialog's content
        // view; requesting a window feature after content is set throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // The transparent background and full-window size let the inflated layout draw its own
        // frame over the whole window.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_download) {
            // The null checks keep both buttons dismissing the dialog even when no listener was
            // set.
            if (listener != null) {
                listener.onDownload();
            }
            dismiss();
        } else if (id == R.id.btn_close) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Taps outside the dialog do not dismiss it, so it closes only through its buttons or the
        // back key.
        getDialog().setCanceledOnTouchOutside(false);
        View root = inflater.inflate(R.layout.layout_dialog_offline, container);

        TextView tv_language = root.findViewById(R.id.title_language);
        TextView tv_size = root.findViewById(R.id.title_size);
        TextView tv_download = root.findViewById(R.id.btn_download);
        TextView tv_close = root.findViewById(R.id.btn_close);

        // size0 falls in 10 to 14 and size1 in 25 to 39, and both are drawn again each time the
        // view is created; for example, nextInt(5) returning 2 gives 12.
        int size0 = new Random().nextInt(5)+10;
        int size1 = new Random().nextInt(15)+25;
        // The format string receives both numbers as strings.
        tv_size.setText(String.format(getString(R.string.text_offline_size), String.valueOf(size0), String.valueOf(size1)));

        try{
            if (getArguments() != null) {
                tv_language.setText(getArguments().getString("languageName"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        tv_download.setOnClickListener(this);
        tv_close.setOnClickListener(this);

        return root;
    }

    public interface OnDownloadListener {
        /**
         * 下载按钮监听
         */
        void onDownload();

        /**
         * 关闭（取消）按钮监听
         */
        void onClose();
    }

}
