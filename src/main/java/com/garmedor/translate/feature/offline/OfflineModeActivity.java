/*
 * Shows two lists of translation language packs, the ones on the device and the ones that can be
 * fetched, and moves entries between them when the user downloads or deletes one. initView creates
 * a TranslateViewModel, whose constructor starts an asynchronous query. It then wires both
 * RecyclerViews to OfflineModeAdapter instances and observes the downloaded-code LiveData. On each
 * new value it rebuilds both lists: the downloaded codes, and every other language as supported. The
 * adapter calls back into downloadLanguage and deleteLanguage, which update both lists at once and
 * then ask the view model to change the stored models.
 */
package com.garmedor.translate.feature.offline;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.nl.translate.TranslateLanguage;
import com.zk.libthirdsdk.utils.EventTracker;

import java.util.ArrayList;
import java.util.List;

import events.LanguagePackChangedEvent;
import language.translate.stylish.text.R;

import org.greenrobot.eventbus.EventBus;

import statusbar.StatusBarUtils;

public class OfflineModeActivity extends AppCompatActivity{

    private String TAG = "OfflienLanActivity-yyy";

    private TranslateViewModel viewModel;
    private RecyclerView recycler_downed_lan;
    private RecyclerView recycler_support_lan;
    /**
     * Null until the first LiveData value arrives or a download starts. The downloaded adapter treats
     * null as an empty list, so no delete click can reach deleteLanguage while it is null.
     */
    private List<TranslateViewModel.OfflineLanguage> downedLans;
    /**
     * This is the same list object that supportAdapter holds. The download and delete methods change
     * it in place, and the observer replaces it, so the adapter sees each change after a notify call.
     */
    private List<TranslateViewModel.OfflineLanguage> supportLans;
    private OfflineModeAdapter downedAdapter;
    private OfflineModeAdapter supportAdapter;
    private ImageView image_back;

    private void initView() {
        // The constructor already starts the query for downloaded models. LiveData still delivers
        // the latest value once the observer below is active, even if the result arrives before
        // observe is called.
        viewModel = new TranslateViewModel();
        recycler_downed_lan = findViewById(R.id.recycler_downed_lan);
        recycler_support_lan = findViewById(R.id.recycler_support_lan);

        image_back = findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Starts as every language ML Kit offers; downloaded ones are removed once the observer
        // runs.
        supportLans = viewModel.getAvailableLanguages();
        supportAdapter = new OfflineModeAdapter(OfflineModeActivity.this, supportLans,true);
        LinearLayoutManager layoutManager00 = new LinearLayoutManager(this);
        layoutManager00.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_support_lan.setLayoutManager(layoutManager00);
        recycler_support_lan.setAdapter(supportAdapter);
        recycler_support_lan.setNestedScrollingEnabled(false);
        recycler_support_lan.setHasFixedSize(true);
        Log.d(TAG,"initView supportLans.size="+supportLans.size());

        // downedLans is still null here, so this adapter reports zero items until the first
        // onChanged call or a download supplies a list through setOfflineLans.
        downedAdapter = new OfflineModeAdapter(OfflineModeActivity.this, downedLans,false);
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(this);
        layoutManager0.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_downed_lan.setLayoutManager(layoutManager0);
        recycler_downed_lan.setAdapter(downedAdapter);
        recycler_downed_lan.setNestedScrollingEnabled(false);
        recycler_downed_lan.setHasFixedSize(true);


        // 缓存语言列表
        viewModel.downloadedLanguages.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(@Nullable List<String> languageCodes) {
                // Each call rebuilds the downloaded list with fresh OfflineLanguage objects whose
                // downloading flag is false. This is what clears the spinner set by
                // downloadLanguage once the refreshed codes arrive.
                try {
                    // 更新已下载列表
                    List<TranslateViewModel.OfflineLanguage> temp = new ArrayList<>();
                    for (String languageCode : languageCodes) {
                        // The tag is mapped back to an ML Kit language code, which OfflineLanguage
                        // stores and matches on.
                        String languageName = TranslateLanguage.fromLanguageTag(languageCode);
                        TranslateViewModel.OfflineLanguage offlineLanguage = new TranslateViewModel.OfflineLanguage(languageName);
                        temp.add(offlineLanguage);
                    }
                    downedLans = temp;
                    downedAdapter.setOfflineLans(downedLans);
                    downedAdapter.notifyDataSetChanged();
                    Log.d(TAG,"onChanged downedLans.size="+downedLans.size());

                    // 更新可下载列表
                    List<TranslateViewModel.OfflineLanguage> temp2 = viewModel.getAvailableLanguages();
                    // Matches are collected first and removed afterwards, because removing from
                    // temp2 while looping over it would throw ConcurrentModificationException.
                    List<TranslateViewModel.OfflineLanguage> temp3 = new ArrayList<>();
                    for(TranslateViewModel.OfflineLanguage lan1 : temp2){
                        for(TranslateViewModel.OfflineLanguage lan2 : temp){
                            if(lan1.getLanguageCode().equals(lan2.getLanguageCode())){
                                temp3.add(lan1);
                                break;
                            }
                        }
                    }
                    for(TranslateViewModel.OfflineLanguage lan: temp3){
                        temp2.remove(lan);
                    }
                    supportLans = temp2;
                    supportAdapter.setOfflineLans(supportLans);
                    supportAdapter.notifyDataSetChanged();
                    Log.d(TAG,"onChanged supportLans.size="+supportLans.size());
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * The row moves to the supported list at once, before the model is actually deleted; removal
     * matches by code through OfflineLanguage.equals. The entry is appended at the end of
     * supportLans until the later refresh rebuilds the list.
     */
    public void deleteLanguage(TranslateViewModel.OfflineLanguage language) {
        downedLans.remove(language);
        supportLans.add(language);
        downedAdapter.notifyDataSetChanged();
        supportAdapter.notifyDataSetChanged();
        viewModel.deleteLanguage(language);
    }

    /**
     * The entry is marked downloading, so the downloaded list shows a progress bar until the
     * post-download refresh replaces it with a fresh object. supportLans.remove matches by code,
     * so any instance with the same code removes the row.
     */
    public void downloadLanguage(TranslateViewModel.OfflineLanguage language) {
        try{
            language.setDownloading(true);
            if (downedLans == null) {
                downedLans = new ArrayList<>();
                downedAdapter.setOfflineLans(downedLans);
            }
            downedLans.add(language);
            supportLans.remove(language);
            downedAdapter.notifyDataSetChanged();
            supportAdapter.notifyDataSetChanged();
            viewModel.downloadLanguage(language);

            EventTracker.logEvent(EventTracker.downloadLanguage,"点击下载离线语言包");

            // The event is posted as soon as the download starts, not when it finishes.
            EventBus.getDefault().post(new LanguagePackChangedEvent());
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is set only when setDarkStatusBarText returns true.
        if (StatusBarUtils.setDarkStatusBarText(this,false)) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bg_color_0fd49d));

        }
        setContentView(R.layout.activity_offline_mode);
        // initView looks views up by id, so the content view must be set first.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel = null;
    }

}
