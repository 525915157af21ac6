/*
 * Turns text-recognizer results into OcrGraphic overlays while the feature is switched on. When it
 * is disabled, each batch clears the overlay. When it is enabled, batches are throttled to one
 * every three seconds, and the overlay is rebuilt only when the number of detected blocks differs
 * from the number of graphics shown. Each new graphic starts its own translation request.
 */
package com.garmedor.translate.feature.ocr;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.garmedor.translate.view.GraphicOverlay;

/**
 * While enabled, adds an overlay graphic for every detected text block, at most once every three seconds.
 */

public class TextDetectionProcessor implements Detector.Processor<TextBlock> {
    protected GraphicOverlay<OcrGraphic> overlay;
    /**
     * Volatile so that a change made through setEnabled is seen by receiveDetections without extra
     * locking.
     */
    private volatile boolean enabled;
    private Context context;

    private long lastDetectionTime;

    public TextDetectionProcessor(Context context, GraphicOverlay<OcrGraphic> overlay) {
        this.context = context;
        this.overlay = overlay;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void receiveDetections(Detector.Detections<TextBlock> detections) {
        if ( !isEnabled() ){
            overlay.clear();
            return;
        }

        // Zero means no batch has been handled yet, so the first one always passes; after that,
        // any batch within 3000 ms of the last handled one is dropped.
        if ( lastDetectionTime != 0
                && (System.currentTimeMillis() - lastDetectionTime)  <= 3*1000L){
            return;
        }

        // The time is recorded before the count check, so a batch dropped for an unchanged count
        // still restarts the three-second window.
        lastDetectionTime = System.currentTimeMillis();

        // Equal counts keep the current graphics and their translations, even if the text inside
        // the blocks has changed.
        if (overlay.count() == detections.getDetectedItems().size()) {
            return;
        }
            overlay.clear();

        SparseArray<TextBlock> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); ++i) {
            TextBlock item = items.valueAt(i);
            OcrGraphic graphic = new OcrGraphic(context, overlay, item);
            overlay.add(graphic);
        }


    }

    @Override
    public void release() {
        overlay.clear();
    }
}
