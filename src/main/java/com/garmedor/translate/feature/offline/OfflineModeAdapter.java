/*
 * Binds OfflineLanguage entries into rows for either list of the offline screen, with the
 * fromSupport flag choosing the behaviour. Supported rows open an OfflineDownloadDialog and, on
 * confirmation, call the activity's downloadLanguage. Downloaded rows show a progress bar or a
 * delete icon that calls deleteLanguage. The list reference is shared with the activity, which
 * changes it and then calls notifyDataSetChanged.
 */
package com.garmedor.translate.feature.offline;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import language.translate.stylish.text.R;

public class OfflineModeAdapter extends RecyclerView.Adapter<OfflineModeAdapter.OfflineViewHolder> {

    private String TAG = "OfflineLanAdapter-yyy";

    private OfflineModeActivity offlineLanActivity;

    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never reached with a
     * null list.
     */
    private List<TranslateViewModel.OfflineLanguage> offlineLans;

    /**
     * True for the list of languages that can be downloaded, false for the downloaded list.
     */
    private boolean fromSupport;

    public OfflineModeAdapter(OfflineModeActivity offlineLanActivity, List<TranslateViewModel.OfflineLanguage> offlineLans,boolean fromSupport) {
        this.offlineLanActivity = offlineLanActivity;
        this.offlineLans = offlineLans;
        this.fromSupport = fromSupport;
    }

    @Override
    public int getItemCount() {
        return offlineLans == null ? 0 : offlineLans.size();
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged afterwards for rows to
     * update.
     */
    public void setOfflineLans(List<TranslateViewModel.OfflineLanguage> offlineLans) {
        this.offlineLans = offlineLans;
    }

    @Override
    public void onBindViewHolder(@NonNull OfflineViewHolder holder, int position) {
        // The entry is captured by the click listeners below, so each rebind installs listeners
        // for the row's current entry.
        TranslateViewModel.OfflineLanguage language = offlineLans.get(position);
        holder.tv_name.setText(language.getDisplayName());

        if(fromSupport){
            holder.iv_icon.setImageResource(R.drawable.ic_file_download);
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG,"rl_item click, to donwload name="+language.getDisplayName());

                    OfflineDownloadDialog offlineDownloadDialog = OfflineDownloadDialog.newInstance(language.getDisplayName());
                    offlineDownloadDialog.setListener(new OfflineDownloadDialog.OnDownloadListener() {
                        @Override
                        public void onDownload() {
                            // The call is skipped once the activity is finishing, because the
                            // dialog can still be answered after that.
                            if (offlineLanActivity != null && !offlineLanActivity.isFinishing()) {
                                offlineLanActivity.downloadLanguage(language);
                            }
                        }

                        @Override
                        public void onClose() {

                        }
                    });
                    // Uses the platform fragment manager because OfflineDownloadDialog extends
                    // android.app.DialogFragment, not the AndroidX one.
                    offlineDownloadDialog.show(offlineLanActivity.getFragmentManager(), OfflineModeAdapter.class.getSimpleName());
                }
            });
        }else {
            // English rows get neither an icon nor a delete listener, so English cannot be removed
            // from this screen.
            if(!"en".equals(language.getLanguageCode())){
                // Only entries added by downloadLanguage have this flag set. The refresh replaces
                // them with fresh entries, switching the row from progress bar to delete icon.
                if(language.isDownloading()){
                    holder.progress_loading.setVisibility(View.VISIBLE);
                    holder.iv_icon.setVisibility(View.GONE);
                }else {
                    holder.progress_loading.setVisibility(View.GONE);
                    holder.iv_icon.setVisibility(View.VISIBLE);
                    holder.iv_icon.setImageResource(R.drawable.ic_file_delete);
                }

                holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG,"rl_item click, to delete name="+language.getDisplayName());
                        if (offlineLanActivity != null && !offlineLanActivity.isFinishing()) {
                            offlineLanActivity.deleteLanguage(language);
                        }
                    }
                });
            }else {
                holder.iv_icon.setVisibility(View.GONE);
                holder.progress_loading.setVisibility(View.GONE);
            }
        }

    }

    @NonNull
    @Override
    public OfflineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_offline_lan, parent, false);
        return new OfflineViewHolder(convertView);
    }

    public class OfflineViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rl_item;
        private TextView tv_name;
        private ImageView iv_icon;
        private ProgressBar progress_loading;

        public OfflineViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row container is looked up by the container id from the Material library's R
            // class, not the app's own.
            rl_item = itemView.findViewById(R.id.container);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            progress_loading = itemView.findViewById(R.id.progress_loading);
        }

    }

}
