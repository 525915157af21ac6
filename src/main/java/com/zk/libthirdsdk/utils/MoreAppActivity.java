/*
 * Lists the apps from AdsManager in a three-column vertical grid, under a title bar that shows the
 * caller's "from" label. startActivity packs the label into the intent, and initView reads it
 * back. initView also sets both the back icon and the title to close the screen, then hands the
 * list to MoreAppAdapter.
 */
package com.zk.libthirdsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zk.libthirdsdk.ads.ZkAdsManager;
import language.translate.stylish.text.R;
import com.zk.libthirdsdk.bean.AppItem;

import java.util.List;

public class MoreAppActivity extends AppCompatActivity {
    private String TAG = "MoreAppActivity";
    private static final String PARAMS_FROM = "from";
    private RecyclerView recyclerView;
    private MoreAppAdapter moreAppAdapter;

    /**
     * Any failure to launch is caught and only printed, so callers never see an error.
     */
    public static void startActivity(Context mContext, String from) {
        try {
            Intent intent = new Intent(mContext, MoreAppActivity.class);
            intent.putExtra(PARAMS_FROM, from);
            mContext.startActivity(intent);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapp);
        initView();
    }

    private void initView() {
        // A missing "from" extra sets null text, which shows an empty title.
        if (null != getIntent()){
            String from = getIntent().getStringExtra(PARAMS_FROM);
            TextView tv_topbar_title = (TextView)findViewById(R.id.tv_title_middle);
            tv_topbar_title.setText(from);
        }

        findViewById(R.id.iv_left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreAppActivity.this.finish();
            }
        });
        TextView tv_top_bar = findViewById(R.id.tv_title_middle);
        // Tapping the title also finishes the activity, the same as the back icon.
        tv_top_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreAppActivity.this.finish();
            }
        });

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView_moreapp);
        // The application context serves the layout manager and the list fetch, while the adapter
        // gets the activity, which it uses for opening links.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false));
        List<AppItem> apps = ZkAdsManager.getInstance().getMoreAppList(getApplicationContext());
        DebugLogger.getInstance().logDebug(TAG,"===initView apps.size=" + apps.size());
        moreAppAdapter = new MoreAppAdapter(MoreAppActivity.this, apps);
        recyclerView.setAdapter(moreAppAdapter);
    }
}
