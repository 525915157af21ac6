/*
 * Hosts the camera and photo-translation fragments, plus the two language pickers for OCR
 * translation. The labels and the stored OCR language pair in LanguagePrefs are kept in step.
 * Picks from SearchActivity come back through onActivityResult, keyed by the two request codes,
 * and the swap arrow exchanges the pair. Fragments call back through the OcrView methods: captured
 * frames and album picks go to OcrPresenter, a saved result replaces the camera with
 * TransPhotoFragment, and a retake puts CameraFragment back in the same container. Target-language
 * changes and swaps post an ImageEvent on the default EventBus.
 */
package com.garmedor.translate.feature.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.anythink.nativead.api.ATNativeAdView;
import com.garmedor.translate.feature.ocr.fragment.CameraFragment;
import com.garmedor.translate.feature.ocr.fragment.TransPhotoFragment;
import com.garmedor.translate.feature.search.SearchActivity;
import com.garmedor.translate.mvp.BaseActivityTemp;
import com.garmedor.translatelib.db.TranslationLanguage;

import com.zk.libthirdsdk.ads.ZkAdsManager;
import com.zk.libthirdsdk.utils.EventTracker;
import app.popup.LanguagePrefs;
import app.popup.VipUtils;

import statusbar.StatusBarUtils;

import language.translate.stylish.text.R;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import event.ImageEvent;

public class OcrTransActivity extends BaseActivityTemp<OcrPresenter> implements OcrView, View.OnClickListener {
    /**
     * These codes tell the two SearchActivity launches apart: 1001 picks the source (detection)
     * language and 1002 picks the target language.
     */
    public static final int REQUEST_TRANSLATION_CODE = 1002;
    public static final int REQUEST_TESTING_CODE = 1001;

    private TextView detection_language;
    private TextView translated_language;

    // 启动方法
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OcrTransActivity.class));
    }

    /**
     * Each label is set from the opposite pref before the prefs are swapped, so it shows its new
     * language. The old detection value is saved first because the first setter overwrites it.
     */
    private void swithLangage() {
        detection_language.setText(LanguagePrefs.Companion.getOnlineOcrLanguage().first);
        translated_language.setText(LanguagePrefs.Companion.getDetectionOcrLanguage().first);

        String detection = LanguagePrefs.Companion.getDetectionOcrLanguage().second;
        LanguagePrefs.Companion.setLanguageNameDetectionOcr(LanguagePrefs.Companion.getOnlineOcrLanguage().second);
        LanguagePrefs.Companion.setLanguageNameOnlineOcr(detection);

        // Posted after both prefs are written, so listeners that read LanguagePrefs see the
        // swapped pair.
        EventBus.getDefault().post(new ImageEvent());
    }

    @Override
    protected void findViews() {
        detection_language = findViewById(R.id.detection_language);
        translated_language = findViewById(R.id.translated_language);
    }

    @Override
    public void fromPhoto(@NotNull String body) {
        // An album image arrives as a URI string and is handed unchanged to the presenter's
        // notifySaveFailed.
        getPresenter().notifySaveFailed(body);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ocrtrans;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch reads the picked TranslationLanguage from the "data" extra, shows its string
        // resource as the label and stores its shorthand. Results other than RESULT_OK change
        // nothing.
        switch (requestCode) {
            case REQUEST_TESTING_CODE:
                if (resultCode == RESULT_OK) {
                    TranslationLanguage data_test = data.getParcelableExtra("data");
                    String languageName = getString(data_test.getResId());
                    detection_language.setText(languageName);
                    LanguagePrefs.Companion.setLanguageNameDetectionOcr(data_test.getShorthand());
                }
                break;
            case REQUEST_TRANSLATION_CODE:
                if (resultCode == RESULT_OK) {
                    TranslationLanguage data_translation = data.getParcelableExtra("data");
                    String languageName = getString(data_translation.getResId());
                    translated_language.setText(languageName);
                    LanguagePrefs.Companion.setLanguageNameOnlineOcr(data_translation.getShorthand());

                    // Only a new target language posts an ImageEvent; a new source language
                    // updates the pref and label without one.
                    EventBus.getDefault().post(new ImageEvent());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.detection_language:
                Intent intent = new Intent(this, SearchActivity.class);
                // The current language's display name (.first) is passed as "language"; the
                // request code decides which side the result updates.
                intent.putExtra("language", LanguagePrefs.Companion.getDetectionOcrLanguage().first);
                startActivityForResult(intent, REQUEST_TESTING_CODE);
                break;
            case R.id.translated_language:
                Intent intent1 = new Intent(this, SearchActivity.class);
                intent1.putExtra("language", LanguagePrefs.Companion.getOnlineOcrLanguage().first);
                startActivityForResult(intent1, REQUEST_TRANSLATION_CODE);
                break;
            case R.id.iv_change_arrow:
                swithLangage();
                break;
            case R.id.iv_help:
                EventTracker.logEvent("apptrans_39");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPictureTaken(byte[] data, int preview_width, int preview_height) {
        // Frame bytes from CameraFragment go to the presenter together with the preview's width
        // and height.
        getPresenter().processPicture(data, preview_width, preview_height);
    }

    @Override
    public void onReTake() {
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved; such a change can be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, CameraFragment.newInstance()) .commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveResult(@NotNull String filePath, boolean isAlbum) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle data = new Bundle();
        data.putString("path", filePath);
        // The boolean from the callback is stored under the "take_photo" key for
        // TransPhotoFragment.
        data.putBoolean("take_photo", isAlbum);
        ft.replace(R.id.main_fragment, TransPhotoFragment.Companion.newInstance(data)).commitAllowingStateLoss();
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.iv_change_arrow).setOnClickListener(this);
        findViewById(R.id.iv_help).setOnClickListener(this);

        detection_language.setOnClickListener(this);
        translated_language.setOnClickListener(this);
    }

    @Override
    protected void setupView() {
        imitateStatusBar();
        // The status bar is painted black only if switching its text to the light style succeeds.
        if (StatusBarUtils.setDarkStatusBarText(this, false)) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        }

        // CameraFragment is added here; onReTake and onSaveResult later replace whatever fragment
        // occupies the same container.
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, CameraFragment.newInstance()) .commitAllowingStateLoss();
        detection_language.setText(LanguagePrefs.Companion.getDetectionOcrLanguage().first);
        translated_language.setText(LanguagePrefs.Companion.getOnlineOcrLanguage().first);
        // The native ad is loaded into adContainer only when checkVipStatus returns false.
        if (!VipUtils.checkVipStatus(getApplicationContext())) {
            ZkAdsManager.getInstance().showNativeAd(this, (ATNativeAdView) findViewById(R.id.adContainer), true, "YOUR_NATIVE_PLACEMENT_ID", null);
        }

    }

    @Override
    protected OcrPresenter createPresenter() {
        return new OcrPresenter(this);
    }
}
