/*
 * Supplies a drawer list with five fixed menu entries, each an icon drawable and a localized
 * title, built once in the constructor from the given Context. getView inflates
 * layout_design_drawer_item only when no recycled view is passed, fills in title and icon, and
 * reveals the red update tip for entries whose showRedDian flag is set.
 */
package com.garmedor.translate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import language.translate.stylish.text.R;

import java.util.ArrayList;
import java.util.List;

public class MenuItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<LvMenuItem> mItems;

    public MenuItemAdapter(Context ctx) {
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
        initList();
    }

    private void initList() {
        mItems = new ArrayList<LvMenuItem>();
        // The order of these adds fixes each entry's position, from the guide title at 0 to the
        // disclaimer at 4.
        mItems.add(new LvMenuItem(R.drawable.left_list1, mContext.getString(R.string.userguide_progress_in_function_title)));
        mItems.add(new LvMenuItem(R.drawable.left_list2, mContext.getString(R.string.translate_feedback)));
        mItems.add(new LvMenuItem(R.drawable.left_list3, mContext.getString(R.string.score_title)));
        mItems.add(new LvMenuItem(R.drawable.left_list4, mContext.getString(R.string.share_title)));
        mItems.add(new LvMenuItem(R.drawable.left_list5, mContext.getString(R.string.text_disclaimer)));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public LvMenuItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which stays stable because the list never changes after
        // construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LvMenuItem item = mItems.get(position);

        // A recycled row is reused as is; a new one is inflated with attachToRoot false so the
        // list view attaches it itself.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.layout_design_drawer_item, parent, false);
        }

        TextView title = (TextView) convertView.findViewById(R.id.tv_title_name);
        title.setText(item.name);

        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        icon.setImageResource(item.icon);

        // This only ever makes the tip visible; the constructor leaves showRedDian at its default
        // false.
        if (item.showRedDian) {
            View vRedTip = convertView.findViewById(R.id.v_red_tip_update);
            vRedTip.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * A non-static inner class, so each entry holds a reference to its adapter; getView reads its
     * package-private fields directly.
     */
    public class LvMenuItem {

        boolean showRedDian;
        int icon;
        String name;

        public LvMenuItem(int iconId, String itemName) {
            icon = iconId;
            name = itemName;
        }
    }
}
