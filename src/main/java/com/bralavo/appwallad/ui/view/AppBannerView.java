/*
 * Shows one campaign as a banner row: a title, a call-to-action button, an icon over a colour
 * backdrop, and a wide image sized to the screen width. Callers bind an ad with setAd, which
 * creates or reuses an AdController, starts two asynchronous image loads and wires the row and the
 * button to the controller's click handling plus a report call. Each image view's tag holds the
 * URL last requested, so loader callbacks for an earlier binding are dropped. recycle frees the
 * bitmaps this view built and releases the controller; setClickable and cancelClick forward to the
 * same controller.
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
import com.mpcore.common.core.SdkManager;
import com.mpcore.common.controller.AdController;
import com.mpcore.common.utils.DeviceUtils;
import com.mpcore.common.utils.CommonUtils;

/**
 * banner view for appwall
 */
public class AppBannerView extends RelativeLayout {
    ImageView iconView;
    private Button downloadButton;
    ImageView iconBgView;
    private TextView titleView;
    ImageView bannerView;
    AdController adController;
    private String placementId;
    /**
     * Bitmaps built by this view from the loaded icon; they are owned here and freed in recycle.
     */
    Bitmap iconBitmap, iconBgBitmap;
    /**
     * Kept from the constructor and read by every resource lookup; recycle sets it to null.
     */
    Context context;
    /**
     * Zero-based positions stored at the end of a successful setAd; bindClickListeners reads them
     * at click time and reports them plus one.
     */
    int extraIndex;
    int typeIndex;

    public AppBannerView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AppBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AppBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the banner layout by resource name and caches its child views. Lookups go through
     * CommonUtils.getResId, so the layout and ids must exist in the host resources; any failure is
     * printed and leaves the unreached child fields null, which later makes setAd stop in its
     * outer catch.
     */
    private void initViews() {
        try {
            int layoutId = CommonUtils.getResId(context, "bralavo_appwall_banner_item", "layout");
            LayoutInflater.from(getContext()).inflate(layoutId, this);

            this.iconView = (ImageView) findViewById(CommonUtils.getResId(context, "bralavo_appwall_ivIcon", "id"));
            this.iconBgView = (ImageView) findViewById(CommonUtils.getResId(context, "bralavo_appwall_ivIconBg", "id"));
            this.downloadButton = (Button) findViewById(CommonUtils.getResId(context, "bralavo_appwall_btnDownload", "id"));
            this.titleView = (TextView) findViewById(CommonUtils.getResId(context, "bralavo_appwall_tvAppName", "id"));
            this.bannerView = (ImageView) findViewById(CommonUtils.getResId(context, "bralavo_appwall_ivBanner", "id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one campaign. Returns at once, changing nothing, when the ad is null or placementId is
     * null or empty. Every step sits inside one try, so an exception stops the bind part-way and
     * keeps the updates made so far; extraIndex and typeIndex, set last, then keep their old
     * values.
     */
    public void setAd(final com.mpcore.common.entity.Campaign ad, final String placementId, final AdListener listener, final AppwallConfig config, final int extraIndex, final int typeIndex) {
        if (ad == null || TextUtils.isEmpty(placementId)) {
            return;
        }

        try {
            // The controller is built only on the first bind and then kept. A later call with a
            // different placementId reuses the first controller; the listener is set on every bind.
            if (this.adController == null) {
                this.adController = new AdController(SdkManager.getInstance().getContext().getApplicationContext(), placementId);
            }
            this.adController.setAdListener(listener);

            this.placementId = placementId;

            this.titleView.setText(ad.getTitle());
            //set download color
            if (config != null && config.getmDownloadColor() > 0) {
                // getmDownloadColor is used as a colour resource id, so only positive ids are
                // tried; the inner try keeps a bad id from aborting the rest of the bind and
                // leaves the button's previous background.
                try {
                    // 12 dp corner radius converted to pixels for the current screen density.
                    int mRadius = CommonUtils.dip2px(context, 12f);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(context.getResources().getColor(config.getmDownloadColor()));
                    drawable.setCornerRadius(mRadius);
                    this.downloadButton.setBackgroundDrawable(drawable);
                } catch (Exception e) {
                }
            }
            this.downloadButton.setText(ad.getCta());

            // The icon URL is stored as the tag before loading; the callback compares it with the
            // URL it receives, so if the view is re-bound before the load ends the stale icon is
            // ignored.
            this.iconView.setTag(ad.getIconUrl());
            ImageLoader.getInstance(context).load(ad.getIconUrl(), new ImageLoadListener() {

                @Override
                public final void onSuccessLoad(final Bitmap bitmap, String url) {
                    try {
                        if (((String) iconView.getTag()).equals(url)) {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                // The loaded bitmap is passed through CommonUtils.createIconBitmap
                                // and the result is kept in a field so recycle can free it.
                                iconBitmap = CommonUtils.createIconBitmap(bitmap);
                                iconView.setImageBitmap(iconBitmap);
                                // Backdrop bitmap filled with the white colour resource at 27 dp
                                // in pixels, also kept for recycle.
                                iconBgBitmap = CommonUtils.createColorBitmap(context.getResources().getColor(CommonUtils.getResId(context, "bralavo_appwall_white", "color")), CommonUtils.dip2px(context, 27f));
                                iconBgView.setImageBitmap(iconBgBitmap);
                            }
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public final void onFailedLoad(String arg0, String arg1) {

                }
            });

            // Tags the view with the new URL and clears the previous image before loading, for the
            // same stale-callback check as the icon.
            bannerView.setTag(ad.getImageUrl());
            bannerView.setImageDrawable(null);
            // Reserves space before the image arrives from the ad's "WxH" size string: width
            // becomes the screen width and height keeps the aspect ratio by integer division.
            // Example: "1200x627" on a 1080 px screen gives 627*1080/1200 = 564 px. A null,
            // malformed or zero-width size throws into the local catch and leaves the layout
            // params unchanged.
            String imageSize = ad.getImageSize();
            try {
            String[] sizes = imageSize.split("x");
            if (sizes != null && sizes.length == 2) {
                int width = Integer.valueOf(sizes[0]);
                int height = Integer.valueOf(sizes[1]);

                int screenWidth = DeviceUtils.getScreenWidth(context);
                int calHeight = height * screenWidth / width;

                // Editing the params object alone does not resize the view; setLayoutParams
                // re-applies it and requests a new layout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
                if (params != null) {
                    params.width = screenWidth;
                    params.height = calHeight;
                    bannerView.setLayoutParams(params);
                }
            }
            } catch (Exception e) {
            }
            // Placeholder colour shown until the banner bitmap loads.
            bannerView.setBackgroundColor(context.getResources().getColor(CommonUtils.getResId(context, "bralavo_appwall_icon_bg", "color")));
            ImageLoader.getInstance(context).load(ad.getImageUrl(), new ImageLoadListener() {

                @Override
                public final void onSuccessLoad(final Bitmap bitmap, String url) {
                    try {
                        // Drops results for a URL this view is no longer bound to.
                        if (!((String) bannerView.getTag()).equals(url)) {
                            return;
                        }
                        if (bitmap != null && !bitmap.isRecycled()) {
                            if (((String) bannerView.getTag()).equals(url)) {
                                bannerView.setImageBitmap(bitmap);
                            }
                            // Recomputes the height from the real bitmap size, replacing the
                            // estimate from the size string; e.g. a 600x314 bitmap on a 1080 px
                            // screen gives 314*1080/600 = 565 px.
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();

                            int screenWidth = DeviceUtils.getScreenWidth(context);
                            int calHeight = height * screenWidth / width;

                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
                            if (params != null) {
                                params.width = screenWidth;
                                params.height = calHeight;
                                bannerView.setLayoutParams(params);
                            }
                            // Once the image is shown the placeholder colour is made transparent;
                            // a null or recycled bitmap restores the placeholder instead.
                            bannerView.setBackgroundColor(context.getResources().getColor(CommonUtils.getResId(context, "bralavo_appwall_transparent", "color")));
                        } else {
                            bannerView.setBackgroundColor(context.getResources().getColor(CommonUtils.getResId(context, "bralavo_appwall_icon_bg", "color")));
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public final void onFailedLoad(String arg0, String arg1) {

                }
            });

            // Row and button share one click path: the controller handles the click, then a report
            // is sent with the package, campaign id and one-based type and extra positions. The
            // listeners capture this call's ad and index parameters, which shadow the fields of
            // the same names.
            if (this.adController != null) {
                // Android's setOnClickListener calls setClickable(true) on a view that is not yet
                // clickable, which runs the override below and so also updates the controller and
                // button.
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

            // Stored last, so they change only when every step above succeeded.
            this.extraIndex = extraIndex;
            this.typeIndex = typeIndex;
        } catch (Exception e) {
        }
    }

    /**
     * Image part of the binding without a local try around the size parsing, so a null or
     * malformed size string, or a zero width, throws to the caller. Needs the child views and
     * context from initViews.
     */
    private void bindAdImages(final com.mpcore.common.entity.Campaign ad) {
        this.iconView.setTag(ad.getIconUrl());
        ImageLoader.getInstance(context).load(ad.getIconUrl(), new ImageLoadListener() {

            @Override
            public final void onSuccessLoad(final Bitmap bitmap, String url) {
                try {
                    if (((String) iconView.getTag()).equals(url)) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            iconBitmap = CommonUtils.createIconBitmap(bitmap);
                            iconView.setImageBitmap(iconBitmap);
                            iconBgBitmap = CommonUtils.createColorBitmap(context.getResources().getColor(CommonUtils.getResId(context, "bralavo_appwall_white", "color")), CommonUtils.dip2px(context, 27f));
                            iconBgView.setImageBitmap(iconBgBitmap);
                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public final void onFailedLoad(String arg0, String arg1) {

            }
        });

        bannerView.setTag(ad.getImageUrl());
        bannerView.setImageDrawable(null);
        String imageSize = ad.getImageSize();
        String[] sizes = imageSize.split("x");
        if (sizes != null && sizes.length == 2) {
            int width = Integer.valueOf(sizes[0]);
            int height = Integer.valueOf(sizes[1]);

            int screenWidth = DeviceUtils.getScreenWidth(context);
            int calHeight = height * screenWidth / width;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
            if (params != null) {
                params.width = screenWidth;
                params.height = calHeight;
                bannerView.setLayoutParams(params);
            }
        }
        bannerView.setBackgroundColor(context.getResources().getColor(CommonUtils.getResId(context, "bralavo_appwall_icon_bg", "color")));
        ImageLoader.getInstance(context).load(ad.getImageUrl(), new ImageLoadListener() {

            @Override
            public final void onSuccessLoad(final Bitmap bitmap, String url) {
                try {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        if (((String) bannerView.getTag()).equals(url)) {
                            bannerView.setImageBitmap(bitmap);
                        }
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();

                        int screenWidth = DeviceUtils.getScreenWidth(context);
                        int calHeight = height * screenWidth / width;

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
                        if (params != null) {
                            params.width = screenWidth;
                            params.height = calHeight;
                            bannerView.setLayoutParams(params);
                        }
                        bannerView.setBackgroundColor(context.getResources().getColor(CommonUtils.getResId(context, "bralavo_appwall_transparent", "color")));
                    } else {
                        bannerView.setBackgroundColor(context.getResources().getColor(CommonUtils.getResId(context, "bralavo_appwall_icon_bg", "color")));
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public final void onFailedLoad(String arg0, String arg1) {

            }
        });

    }

    /**
     * Sets the same row and button click handling as setAd, but reads extraIndex and typeIndex
     * from the fields when clicked. Sets nothing while no controller exists.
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

    /**
     * Frees the bitmaps this view built, releases the controller and drops the context. A later
     * setAd would build a new controller, but the context field is then null and the image and
     * colour steps read it.
     */
    public void recycle() {
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
        }
        if (iconBgBitmap != null && !iconBgBitmap.isRecycled()) {
            iconBgBitmap.recycle();
        }
        if (this.adController != null) {
            this.adController.release();
            this.adController = null;
        }
        this.context = null;
    }

    /**
     * Forwards to the controller; does nothing before the first bind or after recycle.
     */
    public void cancelClick() {
        if (this.adController != null) {
            this.adController.cancelClick();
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


}
