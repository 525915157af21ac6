/*
 * Language picker screen: shows all languages in a list, lets the user filter them by typing, and
 * returns the tapped language to the caller as a result. findViews does the whole setup.
 * SearchPresenter filters on debounced text changes or on the keyboard search key and calls back
 * updateLanguage, which swaps the adapter's rows or shows an empty-state view. The language named
 * by the "language" extra is moved to the top and highlighted by the adapter. A dismissible prompt
 * banner and, for non-VIP users, a native ad are also set up.
 */
package com.garmedor.translate.feature.search;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNativeAdView;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.garmedor.translate.data.LanguageObject;
import com.garmedor.translate.mvp.BaseActivityTemp;
import com.garmedor.translatelib.db.TranslationLanguage;

import com.zk.libthirdsdk.ads.ZkAdsManager;

import app.popup.VipUtils;

import java.util.ArrayList;
import java.util.List;

import language.translate.stylish.text.R;

public class SearchActivity extends BaseActivityTemp<SearchPresenter> implements SearchView, View.OnClickListener, LanguageListAdapter.OnLanguageClickListener {

    private ClearableEditText etSearch;
    private RecyclerView recyclerLanguage;
    private LanguageListAdapter adapter;
    private TextView searchDefault;
    private ImageView imgSearchClose;
    private TextView txtCancel;
    /**
     * The full language list in display order, with the preselected language first; it is restored
     * whenever the text watcher's ObjectUtils.isEmpty check holds.
     */
    private ArrayList<TranslationLanguage> newList = new ArrayList<>();
    private RelativeLayout layoutPrompt;
    private TextView searchPromptTitle;
    /**
     * Screen mode from the "type" extra: 1 and 2 choose the banner title and its stored key; any
     * other value shows no banner.
     */
    private int type;

    /**
     * Writes the "type" and "key" extras, while findViews reads "type" and "language".
     */
    public static void startActivity(Context context, int type, boolean show) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("key", show);
        context.startActivity(intent);
    }

    @Override
    public TextView getEdit() {
        return etSearch;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void findViews() {
        imitateStatusBar();
        searchPromptTitle = findViewById(R.id.search_prompt_title);
        recyclerLanguage = findViewById(R.id.recycler_language);
        searchDefault = findViewById(R.id.search_default);
        layoutPrompt = findViewById(R.id.layout_prompt);
        imgSearchClose = findViewById(R.id.img_search_close);
        imgSearchClose.setOnClickListener(this);
        txtCancel = findViewById(R.id.txt_cancel);
        txtCancel.setOnClickListener(this);
        etSearch = findViewById(R.id.et_search);
        type = getIntent().getIntExtra("type", 0);
        // The banner shows only when SPUtils.getInstance().getBoolean returns false for this type's key; closing it in
        // onClick stores true under the same key through SPUtils.getInstance().put.
        if (type == 1 && !SPUtils.getInstance().getBoolean("my_language_key")) {
            layoutPrompt.setVisibility(View.VISIBLE);
            searchPromptTitle.setText(getString(R.string.text_search_title));
        } else {
            if (type == 2 && !SPUtils.getInstance().getBoolean("friend_language_key")) {
                layoutPrompt.setVisibility(View.VISIBLE);
                searchPromptTitle.setText(getString(R.string.text_search_friend_title));
            }
        }

        CharSequence language = getIntent().getCharSequenceExtra("language");
        String keyWord = language == null ? null : language.toString();
        List<TranslationLanguage> languages = LanguageObject.INSTANCE.getLanguages();


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerLanguage.setLayoutManager(layoutManager);
        adapter = new LanguageListAdapter(keyWord, this);
        adapter.setListener(this);
        recyclerLanguage.setAdapter(adapter);
        newList.addAll(languages);
        TranslationLanguage translationLanguage = null;
        // Keeps the last language whose localized name or code equals keyWord, and only when
        // ObjectUtils.isNotEmpty(keyWord) holds. Example: a match at index 5 is removed and reinserted at 0, and
        // the entries at 0 to 4 each move down one place.
        for (TranslationLanguage tl : newList) {
            if (ObjectUtils.isNotEmpty(keyWord)) {
                if (keyWord.equals(getString(tl.getResId())) || keyWord.equals(tl.getLanguage())) {
                    translationLanguage = tl;
                }
            }
        }
        if (translationLanguage != null) {
            newList.remove(translationLanguage);
            newList.add(0, translationLanguage);
        }
        // The adapter copies these items, so newList stays this activity's own full list.
        adapter.setLanguages(newList);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key filters at once instead of waiting for the debounce;
                // blank input is consumed without filtering. Returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        return true;
                    }
                    getPresenter().filterLanguages(keyword);
                    getPresenter().hideKeyboard(v);
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("searchActivity", "beforeTextChanged...");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When ObjectUtils.isEmpty(s) holds, the full list comes back and the empty-state view is
                // hidden, replacing any filtered rows.
                if (ObjectUtils.isEmpty(s)) {
                    recyclerLanguage.setVisibility(View.VISIBLE);
                    searchDefault.setVisibility(View.GONE);
                    adapter.setLanguages(newList);
                    getPresenter().hideKeyboard(etSearch);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("searchActivity", "afterTextChanged...");
            }


        });

        // Starts the debounced filtering; it must run after etSearch is found, since getEdit
        // returns that field.
        getPresenter().observeSearchInput();


        // The native ad is requested only when VipUtils reports no VIP status.
        if (!VipUtils.checkVipStatus(getApplicationContext())) {
            ZkAdsManager.getInstance().showNativeAd(this, (ATNativeAdView) findViewById(R.id.adContainer), true, "YOUR_PLACEMENT_ID", null);
        }


    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void setupView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search_close:
                layoutPrompt.setVisibility(View.GONE);
                if (type == 1) {
                    SPUtils.getInstance().put("my_language_key", true);
                } else if (type == 2) {
                    SPUtils.getInstance().put("friend_language_key", true);
                }
                break;
            case R.id.txt_cancel:
                finish();
                break;
        }
    }


    @Override
    public void updateLanguage(List<TranslationLanguage> languages) {
        // When ObjectUtils.isNotEmpty(languages) does not hold, the list is hidden and the empty-state view shown,
        // while the adapter keeps its previous rows.
        if (ObjectUtils.isNotEmpty(languages)) {
            recyclerLanguage.setVisibility(View.VISIBLE);
            searchDefault.setVisibility(View.GONE);
            adapter.setLanguages(languages);
        } else {
            recyclerLanguage.setVisibility(View.GONE);
            searchDefault.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void clickLanguage(TranslationLanguage language) {
        Intent intent = new Intent();
        // Returns the picked language under "data" with RESULT_OK and closes; TranslationLanguage
        // must be Parcelable or Serializable for this putExtra to compile.
        intent.putExtra("data", language);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
