/*
 * Lists stored push messages with title, body, send time and an unread dot. Tapping a row marks
 * the entity as read, writes it back through LanguagePrefs, refreshes the list so the dot
 * disappears, and opens PushMessageDetailActivity for it. setNewData swaps in new contents and
 * keeps the list object the adapter already holds.
 */
package com.garmedor.translate.feature.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.popup.LanguagePrefs;

import com.garmedor.translate.feature.push.detail.PushMessageDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import language.translate.stylish.text.R;

public class PushMessageAdapter extends RecyclerView.Adapter<PushMessageAdapter.PushMessageViewHolder> {

    private Context context;
    private List<PushMessageEntity> data;
    /**
     * One formatter is reused for every bind; the pattern keeps minutes and drops seconds.
     */
    private final SimpleDateFormat simpleDateFormat;

    public PushMessageAdapter(Context context, final List<PushMessageEntity> data) {
        this.data = data;
        this.context = context;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * The first call adopts newData itself; later calls copy its items into the list already held,
     * so the adapter keeps the same list object.
     */
    public void setNewData(final List<PushMessageEntity> newData) {
        if (data == null) {
            data = newData;
            notifyDataSetChanged();
        } else {
            data.clear();
            data.addAll(newData);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final PushMessageViewHolder holder, int position) {

        final PushMessageEntity entity = data.get(position);
        holder.contentTv.setText(entity.getContent());
        holder.titleTv.setText(entity.getTitle());

        // getTime is read as epoch milliseconds and formatted in the device's default time zone.
        String date = simpleDateFormat.format(new Date(entity.getTime()));

        holder.timeTv.setText(date);

        // Both branches set visibility, because a recycled holder keeps the dot state of its
        // previous row.
        boolean isCheck = entity.isCheck();
        if (isCheck) {
            holder.dotView.setVisibility(View.GONE);
        } else {
            holder.dotView.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This marks the same entity object held in data, so the full refresh below
                // redraws this row without its dot.
                entity.setCheck(true);
                LanguagePrefs.Companion.updatePushMessage(entity);
                notifyDataSetChanged();
                PushMessageDetailActivity.Companion.start(v.getContext(), entity);
            }
        });
    }

    @Override
    public PushMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_push_message, parent, false);
        PushMessageViewHolder pushMessageViewHolder = new PushMessageViewHolder(itemView);
        return pushMessageViewHolder;
    }

    static class PushMessageViewHolder extends RecyclerView.ViewHolder {

        public TextView timeTv;
        public TextView titleTv;
        public TextView contentTv;
        public View dotView;

        public PushMessageViewHolder(View itemView) {
            super(itemView);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            contentTv = (TextView) itemView.findViewById(R.id.tv_content);
            dotView = itemView.findViewById(R.id.view_dot);
        }
    }
}
