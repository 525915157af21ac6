/*
 * Contract between SearchPresenter and its screen: the text field to observe, and a callback that
 * receives the filtered languages.
 */
package com.garmedor.translate.feature.search;

import android.widget.TextView;

import com.garmedor.translate.mvp.BaseView;
import com.garmedor.translatelib.db.TranslationLanguage;

import java.util.List;

interface SearchView extends BaseView {
    TextView getEdit();

    void updateLanguage(List<TranslationLanguage> languages);
}
