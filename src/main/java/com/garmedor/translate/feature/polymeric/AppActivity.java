/*
 * Shows a list of AppItem entries, handed over in the launching Intent as a serialized extra, in a
 * three-column vertical grid backed by AppAdapter. toActivity packs the list, onCreate unpacks it
 * and wires the grid and the back button, and onDestroy has the adapter empty and drop its list
 * before the view references are cleared. The activity and the adapter hold the same list object,
 * so clearing it from either side empties it for both.
 */
package com.garmedor.translate.feature.polymeric;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import statusbar.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import language.translate.stylish.text.R;

import com.zk.libthirdsdk.bean.AppItem;

public class AppActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView content_rv;
    private LinearLayout back_ll;

    private List<AppItem> appListData;

    private AppAdapter appAdapter;

    public static void toActivity(Context context, List<AppItem> appList) {
        Intent intent = new Intent(context, AppActivity.class);
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException unless the caller's list implements Serializable, as
        // ArrayList does; the "appList" key must match the one read in onCreate.
        bundle.putSerializable("appList", (Serializable) appList);
        intent.putExtras(bundle);
        // Required when the context is not an Activity, since starting an activity from any other
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        setContentView(R.layout.liblauncher_activity_app);

        content_rv = findViewById(R.id.content_rv);
        appListData = (List<AppItem>) getIntent().getSerializableExtra("appList");
        // A missing extra becomes an empty list, so the adapter reports zero items instead of
        // failing on null.
        if (appListData == null) {
            appListData = new ArrayList<>();
        }

        appAdapter = new AppAdapter(this, appListData);
        content_rv.setAdapter(appAdapter);
        content_rv.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        content_rv.setFocusable(false);

        back_ll = findViewById(R.id.back_ll);
        back_ll.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (appAdapter != null) {
            appAdapter.onDestroy();
            appAdapter = null;
        }

        if (content_rv != null) {
            content_rv.removeAllViews();
            content_rv = null;
        }

        // This runs after the adapter has cleared this same list object, so the list is already
        // empty; appListData is never null here because onCreate replaces a null extra with an
        // empty list.
        appListData.clear();
        back_ll = null;
    }
}
