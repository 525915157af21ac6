/*
 * Filters the language list for a SearchView. observeSearchInput subscribes to the view's text
 * field and runs filterLanguages on each non-empty text after a 300 ms pause, and the activity
 * also calls filterLanguages directly for the keyboard search key. Matches go back through
 * view.updateLanguage. One filtered list field is reused and cleared on every run.
 */
package com.garmedor.translate.feature.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garmedor.translate.data.LanguageObject;
import com.garmedor.translate.mvp.BasePresenter;
import com.garmedor.translatelib.db.TranslationLanguage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.widget.RxTextView;

class SearchPresenter extends BasePresenter<SearchView> {
    /**
     * A reused result list; updateLanguage passes it to an adapter that copies the items, so
     * clearing it on the next run leaves the shown rows intact.
     */
    private List<TranslationLanguage> filteredLanguages = new ArrayList<>();

    public SearchPresenter(SearchView view) {
        super(view);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Flags 0 hides the keyboard no matter how it was opened; the window token ties
                // the request to this view's window.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void observeSearchInput() {
        // debounce drops any change followed by another within 300 ms. Empty text is not filtered,
        // so restoring the full list after clearing the field is left to the activity's text
        // watcher.
        addDisposable(RxTextView.textChanges(getView().getEdit())
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if(!TextUtils.isEmpty(charSequence.toString())){
                            filterLanguages(charSequence.toString());
                        }
                    }
                }));
    }

    public void filterLanguages(String keyword) {
        filteredLanguages.clear();
        List<TranslationLanguage> list = LanguageObject.INSTANCE.getLanguages();
        for (TranslationLanguage language : list) {
            // Matches a substring of either the localized name or the language code, ignoring case
            // by comparing both lowercased and uppercased forms. Example: keyword "EN" matches
            // code "en" through the lowercase test.
            if (getActivity().getString(language.getResId()).toLowerCase().contains(keyword.toLowerCase())
                    || language.getLanguage().toLowerCase().contains(keyword.toLowerCase())
                    || getActivity().getString(language.getResId()).toUpperCase().contains(keyword.toUpperCase())
                    || language.getLanguage().toUpperCase().contains(keyword.toUpperCase())) {
                filteredLanguages.add(language);
            }
        }
        view.updateLanguage(filteredLanguages);
    }

}
