/*
 * Shows one campaign as a list row with an icon, title, description, a five-star rating and a
 * call-to-action button, over a selector drawable background. setAd binds the ad: it keeps one
 * AdController per placement, loads the icon asynchronously with the URL stored as the view tag so
 * late results are dropped, and sends clicks on the row or the button through the controller plus
 * a report call. setClickable, cancelClick and recycle forward to that controller; recycle also
 * releases it and drops the context.
 */
package com.bralavo.appwallad.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralavo.appwallad.api.AppwallConfig;
import com.bralavo.core.api.AdListener;
import com.bralavo.imageloader.core.ImageLoader;
import com.bralavo.imageloader.core.ImageLoadListener;
import com.bralavo.imageloader.ui.AppRatingView;
import com.mpcore.common.core.SdkManager;
import com.mpcore.common.controller.AdController;
import com.mpcore.common.utils.CommonUtils;

/**
 * app item view for appwall
 */
public class AppItemView extends RelativeLayout {

    ImageView iconView;
    private Button downloadButton;
    private TextView titleView;
    private TextView descView;
    private AppRatingView ratingView;
    AdController adController;
    private String placementId;
    /**
     * Kept from the constructor and read by every resource lookup; recycle sets it to null.
     */
    Context context;
    /**
     * Zero-based positions saved at the end of a successful setAd; bindClickListeners reads them
     * when clicked and reports them plus one.
     */
    int extraIndex;
    int typeIndex;


    public AppItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AppItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the row layout by resource name, caches the children and fixes the rating at five
     * stars. Any failure is printed; child fields not yet reached stay null and later binds stop
     * in setAd's catch.
     */
    private void initViews() {
        try {
            int layoutId = CommonUtils.getResId(context, "bralavo_appwall_app_item", "layout");
            LayoutInflater.from(getContext()).inflate(layoutId, this);

            this.iconView = (ImageView) findViewById(CommonUtils.getResId(context, "bralavo_appwall_ivIcon", "id"));
            this.downloadButton = (Button) findViewById(CommonUtils.getResId(context, "bralavo_appwall_btnDownload", "id"));
            this.titleView = (TextView) findViewById(CommonUtils.getResId(context, "bralavo_appwall_tvAppName", "id"));
            this.descView = (TextView) findViewById(CommonUtils.getResId(context, "bralavo_appwall_tvAppDesc", "id"));
            this.ratingView = (AppRatingView) findViewById(CommonUtils.getResId(context, "bralavo_appwall_ratingView", "id"));
            this.ratingView.setStarNum(5);

            // The background comes from a drawable looked up by name, so the host resources must
            // include it.
            setBackgroundResource(CommonUtils.getResId(context, "bralavo_appwall_item_selector", "drawable"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one campaign. Returns without change when the ad is null or placementId is null or
     * empty. All steps share one try, so a failure stops the bind part-way and keeps the updates
     * made so far.
     */
    public void setAd(final com.mpcore.common.entity.Campaign ad, final String placementId, final AdListener listener, final AppwallConfig config, final int extraIndex, final int typeIndex) {
        if (ad == null || TextUtils.isEmpty(placementId)) {
            return;
        }

        try {
            // A new controller is built whenever the placement changes, so clicks always go to the
            // current placement. The listener is set on every bind.
            if (this.adController == null || !placementId.equals(this.placementId)) {
                // Releasing before replacing leaves only one live controller per row.
                if (this.adController != null) {
                    this.adController.release();
                }
                this.adController = new AdController(SdkManager.getInstance().getContext().getApplicationContext(), placementId);
            }
            this.adController.setAdListener(listener);

            this.placementId = placementId;

            this.titleView.setText(ad.getTitle());
            this.descView.setText(ad.getBody());
            // If the rating is fractional the cast drops the fraction, e.g. 4.7 becomes 4.
            this.ratingView.setRating((int) ad.getRating());
            //set download color
            if (config != null && config.getmDownloadColor() > 0) {
                // Same rounded 12 dp background as the banner's button, filled from the configured
                // colour resource id, but with no inner try: a bad id ends the bind here, before
                // the icon load and the click listeners.
                int mRadius = CommonUtils.dip2px(context, 12f);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(context.getResources().getColor(config.getmDownloadColor()));
                drawable.setCornerRadius(mRadius);
                this.downloadButton.setBackgroundDrawable(drawable);
            }
            this.downloadButton.setText(ad.getCta());

            // Clearing the old image and showing the placeholder colour first keeps a reused row
            // from showing the previous ad's icon while the new one loads.
            this.iconView.setTag(ad.getIconUrl());
            this.iconView.setImageDrawable(null);
            this.iconView.setBackgroundColor(context.getResources().getColor(CommonUtils.getResId(context, "bralavo_appwall_icon_bg", "color")));
            ImageLoader.getInstance(context).load(ad.getIconUrl(), new ImageLoadListener() {

                @Override
                public final void onSuccessLoad(final Bitmap bitmap, String url) {
                    try {
                        // Results for an earlier binding are ignored because the tag holds the URL
                        // of the latest request.
                        if (((String) iconView.getTag()).equals(url)) {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                iconView.setImageBitmap(bitmap);
                                // The placeholder colour is replaced by transparent once this row's icon is shown.
                                iconView.setBackgroundColor(context.getResources().getColor(CommonUtils.getResId(context, "bralavo_appwall_transparent", "color")));
                            } else {
                                // A null or recycled bitmap keeps the placeholder colour.
                                iconView.setBackgroundColor(context.getResources().getColor(CommonUtils.getResId(context, "bralavo_appwall_icon_bg", "color")));
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public final void onFailedLoad(String arg0, String arg1) {

                }
            });

            // Row and button share one click path: the controller handles the click and a report
            // carries the package, campaign id and one-based type and extra positions taken from
            // this call's parameters, which shadow the fields.
            if (this.adController != null) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        adController.handleClick(ad);
                        com.mpcore.common.utils.report.ReportHelper.report(1004605, "pkg=" + ad.getPackageName() + "&campaign_id=" + ad.getId() + "&type=" + String.valueOf(typeIndex + 1) + "&extra=" + String.valueOf(extraIndex + 1));
                    }
                });

                downloadButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        adController.handleClick(ad);
                        com.mpcore.common.utils.report.ReportHelper.report(1004605, "pkg=" + ad.getPackageName() + "&campaign_id=" + ad.getId() + "&type=" + String.valueOf(typeIndex + 1) + "&extra=" + String.valueOf(extraIndex + 1));
                    }
                });
            }

            // Saved last, so they change only when every step above succeeded.
            this.extraIndex = extraIndex;
            this.typeIndex = typeIndex;
        } catch (Exception e) {
        }
    }

    /**
     * Icon-only image binding; it needs the child views and context from initViews.
     */
    private void bindAdImages(final com.mpcore.common.entity.Campaign ad) {
        this.iconView.setTag(ad.getIconUrl());
        this.iconView.setImageDrawable(null);
        this.iconView.setBackgroundColor(context.getResources().getColor(CommonUtils.getResId(context, "bralavo_appwall_icon_bg", "color")));
        ImageLoader.getInstance(context).load(ad.getIconUrl(), new ImageLoadListener() {

            @Override
            public final void onSuccessLoad(final Bitmap bitmap, String url) {
                try {
                    if (((String) iconView.getTag()).equals(url)) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            iconView.setImageBitmap(bitmap);
                        } else {
                            iconView.setBackgroundColor(context.getResources().getColor(CommonUtils.getResId(context, "bralavo_appwall_icon_bg", "color")));
                        }
                    }
                    iconView.setBackgroundColor(context.getResources().getColor(CommonUtils.getResId(context, "bralavo_appwall_transparent", "color")));
                } catch (Exception e) {
                }
            }

            @Override
            public final void onFailedLoad(String arg0, String arg1) {

            }
        });
    }

    /**
     * Same click wiring as setAd, but the reported positions are read from the fields at click
     * time. Sets nothing while no controller exists.
     */
    private void bindClickListeners(final com.mpcore.common.entity.Campaign ad) {
        if (this.adController != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    adController.handleClick(ad);
                    com.mpcore.common.utils.report.ReportHelper.report(1004605, "pkg=" + ad.getPackageName() + "&campaign_id=" + ad.getId() + "&type=" + String.valueOf(typeIndex + 1) + "&extra=" + String.valueOf(extraIndex + 1));
                }
            });

            downloadButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    adController.handleClick(ad);
                    com.mpcore.common.utils.report.ReportHelper.report(1004605, "pkg=" + ad.getPackageName() + "&campaign_id=" + ad.getId() + "&type=" + String.valueOf(typeIndex + 1) + "&extra=" + String.valueOf(extraIndex + 1));
                }
            });
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        if (this.adController != null) {
            this.adController.setClickable(clickable);
        }
        downloadButton.setClickable(clickable);
        super.setClickable(clickable);
    }

    /**
     * Does nothing before the first bind or after recycle.
     */
    public void cancelClick() {
        if (this.adController != null) {
            this.adController.cancelClick();
        }
    }

    /**
     * No bitmap is created in this view, so only the controller is released and the context
     * dropped. A later setAd builds a new controller, but its resource steps would read the null
     * context.
     */
    public void recycle() {
        if (this.adController != null) {
            this.adController.release();
            this.adController = null;
        }
        this.context = null;
    }
}
