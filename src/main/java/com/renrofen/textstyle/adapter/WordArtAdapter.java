/*
 * Shows a list of WordArtBean strings in a RecyclerView, one row each, with a mark image that
 * shows a tick when its bean is selected. Clicking a row or its mark clears every other bean's
 * selection, selects that one, redraws the whole list and reports the position to a listener.
 * Clicking the copy image leaves selection alone and only passes the row's text on. Selection
 * state lives in the beans, so it survives view recycling, and both listeners are called without
 * null checks, so they must be set before rows can be clicked.
 */
package com.renrofen.textstyle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import language.translate.stylish.text.R;

import java.util.ArrayList;
import java.util.List;

public class WordArtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The constructor keeps the caller's list object itself, so setData's clear and addAll also
     * change that caller's list.
     */
    private List<WordArtBean> mData;
    private OnItemClickListener mItemClickListener;
    private OnItemButtonClickListener mItemButtonClickListener;

    /**
     * A null list becomes an empty one, so mData is non-null from here on.
     */
    public WordArtAdapter(Context context, ArrayList<WordArtBean> data) {
        this.mContext = context;
        if(data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }
    }

    /**
     * Wires one row's mark button and copy image; position is fixed at bind time, so the size
     * check keeps the click from indexing past a list that is now shorter.
     */
    private void setItemButtonClickListener(ItemViewHolder holder, final int position) {
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mData != null && mData.size() != 0) {
                    if(mData.size() > position) {
                        // Only the clicked item stays selected
                        for (WordArtBean wordArtBean : mData) {
                            wordArtBean.setSelected(false);
                        }
                        mData.get(position).setSelected(true);
                        // Every row is rebound so the previously ticked mark switches back to the
                        // empty icon.
                        notifyDataSetChanged();
                        mItemButtonClickListener.onItemButtonClick(position);
                    }
                }
            }
        });
        // Selection is untouched here; only the row's text goes to the listener.
        holder.copyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mData != null && mData.size() != 0) {
                    if(mData.size() > position) {
                        String value = mData.get(position).getValue();
                        mItemButtonClickListener.onItemCopyClick(value);
                    }
                }
            }
        });
    }
    /**
     * Same selection step as the mark button but reported through the row-click listener, e.g.
     * clicking row 2 of 5 clears rows 0, 1, 3 and 4, sets row 2 and calls onItemClick(2).
     */
    private void setItemClickListener(ItemViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mData != null && mData.size() != 0) {
                    if(mData.size() > position) {
                        // Only the clicked item stays selected
                        for (WordArtBean wordArtBean : mData) {
                            wordArtBean.setSelected(false);
                        }
                        mData.get(position).setSelected(true);
                        notifyDataSetChanged();
                        mItemClickListener.onItemClick(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mData == null) return 0;
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        WordArtBean wordArtBean = mData.get(i);
        itemViewHolder.nameText.setText(wordArtBean.getValue());
        Drawable dr = null;
        // Selected items show a tick, the others an empty mark
        if(wordArtBean.isSelected()) {
            dr = mContext.getResources().getDrawable(R.drawable.icon_tick);
        } else {
            dr = mContext.getResources().getDrawable(R.drawable.icon_member_unselect);
        }
        // The tick or empty mark is applied as the button's background, not its image.
        itemViewHolder.copyButton.setBackgroundDrawable(dr);

        // Listeners are reattached on each bind so a recycled view reports its current position,
        // not the one it was first bound with.
        setItemClickListener(itemViewHolder, i);
        setItemButtonClickListener(itemViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still lets the layout parameters apply.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wordart_item, viewGroup, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    /**
     * Looks the row's views up once per inflated view so each bind reuses them.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView copyButton;
        ImageView copyImage;
        ImageView shareImage;

        ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_name);
            copyButton = itemView.findViewById(R.id.tv_copyButton);
            copyImage = itemView.findViewById(R.id.img_copy);
            shareImage = itemView.findViewById(R.id.img_share);
        }
    }

    /**
     * Refills the existing list object rather than replacing it, then redraws all rows; selection
     * flags come from the new beans as given.
     */
    public void setData(List<WordArtBean> list) {
        if(mData == null) {
            mData = list;
        } else {
            mData.clear();
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.mItemButtonClickListener = listener;
    }

    /**
     * One row's text and whether its mark is ticked; it starts unselected and the adapter changes
     * the flag on clicks.
     */
    public static class WordArtBean {
        private String value;
        private boolean selected;

        public WordArtBean(String value) {
            this.value = value;
            this.selected = false;
        }
        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
        @Override
        public String toString() {
            // Debug text, with the flag shown under the label isSelect.
            return "WordArtBean{" +
                    "value='" + value + '\'' +
                    ", isSelect=" + selected +
                    '}';
        }
    }
}
