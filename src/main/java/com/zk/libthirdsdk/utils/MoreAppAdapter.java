/*
 * Binds AppItem entries to grid cells. Each cell shows the button text, title, star rating and a
 * Glide-loaded icon, and opens the item's click URL when tapped. One click-time field is shared by
 * every cell, so fast repeat taps anywhere in the grid are ignored.
 */
package com.zk.libthirdsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import language.translate.stylish.text.R;
import com.zk.libthirdsdk.bean.AppItem;
import com.zk.libthirdsdk.view.StarCountView;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.AppViewHolder> {
  private String TAG = "MoreAppAdapter";
  private List<AppItem> games;
  private Context mContext;
  /**
   * Time in ms of the last tap on any cell; the starting 0 lets the first tap through.
   */
  private long startTime = 0;

  public MoreAppAdapter(Context mContext, List<AppItem> games) {
    this.mContext = mContext;
    this.games = games;
  }

  @Override
  public int getItemCount() {
    // A null list shows no cells.
    return games == null ? 0 : games.size();
  }

  @Override
  public void onBindViewHolder(@NonNull final AppViewHolder viewHolder, int i) {
    final AppItem game = games.get(i);
    viewHolder.game_but_bg.setSelected(true);
    viewHolder.game_but.setText(game.getBtn_text());
    // The star count is written on every bind, so a reused cell shows this item's count.
    viewHolder.star_count_view.setCount(game.getStar_count());
    if(!viewHolder.star_count_view.isAddStar()) {
      viewHolder.star_count_view.setAddStar(true);
    }
    viewHolder.name_tv.setText(game.getTitle());
    String url = game.getIcon();
    // With no icon URL the image view is cleared.
    if (!TextUtils.isEmpty(url)) {
      Glide.with(viewHolder.itemView.getContext()).load(url).centerCrop().into(viewHolder.game_icon_iv);
    } else {
      Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.game_icon_iv);
    }

    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // ignore repeated clicks within 500 ms
        if (System.currentTimeMillis() - startTime > 500) {
          SysUtils.openUrl(mContext, game.getClick_url());
        }
        startTime = System.currentTimeMillis();
      }
    });
  }

  @NonNull
  @Override
  public AppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.libtcl_wall_app, viewGroup, false);
    AppViewHolder viewHolder = new AppViewHolder(view);
    return viewHolder;
  }

  public class AppViewHolder extends RecyclerView.ViewHolder{
    private LinearLayout game_but_bg;
    private ImageView game_icon_iv;
    private TextView game_but;
    private TextView name_tv;
    private StarCountView star_count_view;

    public AppViewHolder(@NonNull View itemView) {
      super(itemView);
      game_but_bg = itemView.findViewById(R.id.game_but_bg);
      game_icon_iv = itemView.findViewById(R.id.game_icon_iv);
      game_but = itemView.findViewById(R.id.game_but);
      name_tv = itemView.findViewById(R.id.name_tv);
      star_count_view = itemView.findViewById(R.id.star_count_view);
    }
  }
}
