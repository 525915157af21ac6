/*
 * Binds AppItem entries to grid cells that show an icon, a title, a star rating and a button
 * label, and makes each cell clickable. Binding also reports each item's first exposure through
 * AppReporter. A tap passes the item's click URL to BrowserLauncher.openChromeTabs and reports the
 * click. The list reference is shared with the owning activity, which calls onDestroy to empty and
 * drop it.
 */
package com.garmedor.translate.feature.polymeric;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.popup.BrowserLauncher;
import app.popup.GlideUtils;

import com.bumptech.glide.Glide;
import com.garmedor.translate.view.RoundAngleImageView;
import com.garmedor.translate.view.StarCountView;

import t1.AppReporter;

import java.util.List;

import language.translate.stylish.text.R;

import com.zk.libthirdsdk.bean.AppItem;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

    private static String TAG = "AppAdapter";

    private Context mContext;
    private List<AppItem> appList;

    /**
     * Time of the latest tap on any row, shared by all rows; it starts at 0, so the first tap
     * always passes the 500 ms check.
     */
    private long startTime;

    public AppAdapter(Context context, List<AppItem> list) {
        this.mContext = context;
        this.appList = list;
    }

    @Override
    public int getItemCount() {
        if (appList == null) {
            return 0;
        }
        return appList.size();
    }

    /**
     * Empties the shared list and drops the reference; after this, getItemCount returns 0.
     */
    public void onDestroy() {
        if (appList != null) {
            appList.clear();
            appList = null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        try {

            final AppItem item = appList.get(position);

            holder.app_but_bg.setSelected(true);
            holder.app_but.setText(item.getBtn_text());

            // The star count is written on every bind, so a reused holder shows this item's count.
            holder.star_count_view.setCount(item.getStar_count());
            if (!holder.star_count_view.isAddStar()) {
                holder.star_count_view.setAddStar(true);
            }

            holder.name_tv.setText(item.getTitle());

            // Exposure 0 marks an item not yet reported; setting it to 1 before reporting means
            // each item object is reported at most once, however often scrolling rebinds it.
            if (item.getExposure() == 0) {
                item.setExposure(1);
                Log.d(TAG, "onBindViewHolder:" + item.getTitle());
                AppReporter.getInstance().reportImpression(item.getSource(), item.getImpress_url());
            }

            String icon = item.getIcon();
            // With no icon URL the image view is cleared.
            if (!TextUtils.isEmpty(icon)) {
                GlideUtils.loadCircleAvatar(holder.app_icon_iv, icon);
            } else {
                Glide.with(holder.app_icon_iv.getContext()).clear(holder.app_icon_iv);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap less than 500 ms after the previous one opens nothing. Example: taps
                    // at 1000 and 1300 ms open one page; the second tap still resets startTime and
                    // still reports a click.
                    if ((System.currentTimeMillis() - startTime) > 500) {
                        BrowserLauncher.openChromeTabs(mContext, item.getClick_url());
                    }

                    startTime = System.currentTimeMillis();
                    AppReporter.getInstance().reportClick(item.getSource(), item.getNotice_url(), item.getMarket_url());
                }
            });

        } catch (Exception e) {
            // Any failure while binding is only printed, so the row may stay partly filled.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.liblauncher_app, parent, false);
        AppViewHolder appViewHolder = new AppViewHolder(v);
        return appViewHolder;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        RoundAngleImageView app_icon_iv;
        TextView name_tv;
        StarCountView star_count_view;
        LinearLayout app_but_bg;
        TextView app_but;

        public TextView description_tv;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);

            app_icon_iv = itemView.findViewById(R.id.game_icon_iv);
            name_tv = itemView.findViewById(R.id.name_tv);
            star_count_view = itemView.findViewById(R.id.star_count_view);
            app_but_bg = itemView.findViewById(R.id.game_but_bg);
            app_but = itemView.findViewById(R.id.game_but);

        }
    }
}
