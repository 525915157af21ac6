/*
 * Draws the translation of one detected text block over the camera preview. The constructor sends
 * the block's first line to the shared TranslateHelper, with this object as the listener.
 * onFinished stores a non-empty result and asks for a redraw, and draw paints nothing until that
 * has happened. Drawing maps the block's bounding box into overlay coordinates, fills a rounded
 * dark box over it and writes the translation inside, with size and position taken from that box.
 */
package com.garmedor.translate.feature.ocr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.garmedor.translate.utils.AppUtils;
import com.garmedor.translate.view.GraphicOverlay;
import com.garmedor.translatelib.data.TranslateData;

import app.popup.LanguagePrefs;
import app.translate.TranslateHelper;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Graphic instance for rendering the translation of a TextBlock at its position within an associated graphic overlay view.
 */
public class OcrGraphic extends GraphicOverlay.Graphic implements TranslateHelper.TranslateListener{
    private Paint backgroundPaint;
    private Paint textPaint;
    private TranslateHelper translator;
    private final TextBlock textBlock;
    /**
     * Null until onFinished receives a non-empty translation; draw treats null as the signal to
     * skip.
     */
    private String translatedText;
    private Context context;

    public OcrGraphic(Context context, GraphicOverlay overlay, TextBlock text) {
        super(overlay);

        this.context = context;
        translator = TranslateHelper.Companion.getInstance(this.context);
        this.textBlock = text;

        translateText();
        if (backgroundPaint == null) {
            backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.parseColor("#B3000000"));
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setStrokeWidth(4.0f);
        }
        postInvalidate();
    }

    /**
     * Radius is a quarter of the box's shorter side, capped at the value returned by
     * dip2px(10.0f). For example, a 200×60 box gives min(50, 15) = 15, which is kept whenever the
     * cap is larger.
     */
    private float cornerRadius(RectF origBox){
        int cornerRadius = AppUtils.INSTANCE.dip2px(10.0f);
        float toRight = origBox.width() / 4;
        float toBottom = origBox.height()/ 4;
        float min = Math.min(toRight, toBottom);
        return min > (float)cornerRadius ? (float)cornerRadius : min;
    }

    /**
     * Returns viewHeight / 3 with no lower or upper bound, so a 60 px tall box gets 20 px text and
     * a very short box gets very small text.
     */
    private float textSizeFor(float viewHeight){
        // text size is a third of the box height
        float textHeightMagicNumber = viewHeight / (float) 3.0;
        return textHeightMagicNumber;
     }

    /**
     * Only the first component of the block is translated. A null block, or one with no
     * components, sends no request, so draw never shows anything for it.
     */
    private void translateText() {
        if (textBlock == null) {
            return;
        }

        List<? extends Text> texts = textBlock.getComponents();
        if (texts.isEmpty()) {
            return;
        }

        // The source language is the stored detection OCR choice and the target is the online OCR
        // choice (the .second of each pair). This graphic is the listener, so the answer arrives
        // in onFinished.
        TranslateData data = new TranslateData(texts.get(0).getValue(), LanguagePrefs.Companion.getDetectionOcrLanguage().second, LanguagePrefs.Companion.getOnlineOcrLanguage().second, "com.talpa.translatelib", this);
        translator.translate(data);
    }

    /**
     * Draws a rounded background over the text block and the translated text on top of it.
     */
    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until a translation has arrived; the empty-components check mirrors the
        // one in translateText.
        if (translatedText == null) {
            return;
        }

        List<? extends Text> texts = textBlock.getComponents();
        if (texts.isEmpty()){
            return;
        }
        // The block's box is in detector image coordinates; translateX and translateY map each
        // edge into overlay view coordinates before anything is drawn.
        RectF rect = new RectF(textBlock.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        // draw origin background box
        float originTextBoxCornerRadius = cornerRadius(rect);
        canvas.drawRoundRect(rect, originTextBoxCornerRadius, originTextBoxCornerRadius, backgroundPaint);
        // for draw and align
        Text line = texts.get(0);
        float originTextLeft = rect.left;
        float sx = translateX(line.getBoundingBox().left);
        float originTextBottom = rect.bottom;

        // draw the translated text
        if (textPaint == null) {
            textPaint = new Paint();
        }
        textPaint.setColor(Color.WHITE);
        float calculatedTextSize = textSizeFor( rect.height());
        textPaint.setTextSize(calculatedTextSize);
        // measure the bounds to set reactangle
        Rect textSizeBoundRect = new Rect();
        // Measures the translation at that size so it can be placed inside the box.
        textPaint.getTextBounds(translatedText, 0, translatedText.length(), textSizeBoundRect);
        int currentTextHeight = textSizeBoundRect.height();
        int currentTextWidth = textSizeBoundRect.width();
        float xPosition;
        float padding = 5.0f;
        // If the text fits with more than 4 px to spare, it is centred; otherwise it starts 5 px
        // in from the left edge, with no wrapping or shrinking.
        if ((rect.width() - 4.0f) > currentTextWidth) {
            // center horizontally
            xPosition = originTextLeft +  (rect.width() - currentTextWidth)/2;
        } else {
            xPosition = originTextLeft + padding;
        }
        // drawText takes the baseline, so y is the bottom minus half the spare height. For a box
        // spanning 100..160 (height 60) and text 15 px tall, y = 160 − 22.5 = 137.5.
        float yPosition = originTextBottom - (rect.height() -currentTextHeight)/2;
        // draw the calculated translatedText
        canvas.drawText(translatedText, xPosition, yPosition, textPaint);
    }

    @Override
    public void onFinished(int errorcode, @Nullable String translatedText) {
        if (TextUtils.isEmpty(translatedText)){
            return;
        }
        this.translatedText = translatedText;
        postInvalidate();
    }
}
