/*
 * A clickable text span that opens the disclaimer page when tapped and draws its text in a fixed
 * green resource color without an underline.
 */
package com.garmedor.translate.billing;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.garmedor.translate.feature.webview.KotlinWebViewActivity;

import language.translate.stylish.text.R;

public class LinkSpan extends ClickableSpan {

    private Context context;

    public LinkSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        KotlinWebViewActivity.Companion.openDisclaimer(context);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The color is set after super.updateDrawState so it replaces the default link color, and
        // the default underline is turned off the same way.
        ds.setColor(context.getResources().getColor(R.color.text_color_15bc84));
        ds.setUnderlineText(false);
    }
}
