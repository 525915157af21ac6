/*
 * Shows each language as its localized name plus its language code, highlighting the row that
 * matches a keyword fixed at construction. setLanguages copies the given items into the adapter's
 * own list, so callers may later clear or reuse their list without touching the shown rows.
 * Tapping a row reports the language to the listener and then highlights that row.
 */
package com.garmedor.translate.feature.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.garmedor.translatelib.db.TranslationLanguage;

import java.util.ArrayList;
import java.util.List;

import language.translate.stylish.text.R;

class LanguageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own copy of the shown items; it is never null, so getItemCount needs no null
     * check.
     */
    private List<TranslationLanguage> languages = new ArrayList<>();
    private Context context;
    /**
     * Compared for equality with both the localized name and the code; a null keyword matches no
     * row.
     */
    private String keyword;
    private OnLanguageClickListener listener;

    public void setListener(OnLanguageClickListener listener) {
        this.listener = listener;
    }

    public interface OnLanguageClickListener {
        public void clickLanguage(TranslationLanguage language);
    }

    public LanguageListAdapter(String keyword, Context context) {
        this.context = context;
        this.keyword = keyword;
    }

    public void setLanguages(List<TranslationLanguage> languages) {
        // When ObjectUtils.isNotEmpty(languages) does not hold, the current rows stay and no refresh happens.
        if (ObjectUtils.isNotEmpty(languages)) {
            this.languages.clear();
            this.languages.addAll(languages);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (ObjectUtils.isNotEmpty(languages)) {
            TranslationLanguage translationLanguage = languages.get(position);
            String language = translationLanguage.getLanguage();
            int resId = translationLanguage.getResId();
            ((LanguageViewHolder) holder).languageText.setText(context.getString(resId));
            ((LanguageViewHolder) holder).resIdText.setText(language);
            ((LanguageViewHolder) holder).languageText.setTextColor(context.getResources().getColor(R.color.text_color_333333));
            ((LanguageViewHolder) holder).resIdText.setTextColor(context.getResources().getColor(R.color.text_color_888888));
            ((LanguageViewHolder) holder).selectIcon.setVisibility(View.GONE);
            // The highlight overrides the default colors set just above; resetting first is needed
            // because a recycled holder may still show another row's highlight. Example: with
            // keyword "en", a row whose code is "en" gets the highlight color and the select icon.
            if (context.getString(resId).equals(keyword) || language.equals(keyword)) {
                ((LanguageViewHolder) holder).languageText.setTextColor(context.getResources().getColor(R.color.bg_color_12c689));
                ((LanguageViewHolder) holder).resIdText.setTextColor(context.getResources().getColor(R.color.bg_color_12c689));
                ((LanguageViewHolder) holder).selectIcon.setVisibility(View.VISIBLE);
            }

            // The listener runs before the row's own highlight; with SearchActivity as the
            // listener, the screen finishes right away.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, a tap only highlights the row.
                    if (listener != null) {
                        listener.clickLanguage(translationLanguage);
                    }
                    ((LanguageViewHolder) holder).languageText.setTextColor(context.getResources().getColor(R.color.bg_color_12c689));
                    ((LanguageViewHolder) holder).resIdText.setTextColor(context.getResources().getColor(R.color.bg_color_12c689));
                    ((LanguageViewHolder) holder).selectIcon.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.include_list_item_language, parent, false);
        return new LanguageViewHolder(v);
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView languageText;
        TextView resIdText;
        ImageView selectIcon;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            languageText = itemView.findViewById(R.id.language);
            resIdText = itemView.findViewById(R.id.resId);
            selectIcon = itemView.findViewById(R.id.search_selector);
        }
    }
}
