/*
 * Fills a native ad layout with the title, description, icon, call-to-action, main media,
 * ad-choice logo, source, domain and warning from an ATNativeMaterial, finding each view by a
 * fixed resource id under mAdView. Each field that has content is shown and registered on an
 * ATNativePrepareInfo, and most also join a list of clickable views; empty fields are hidden. At
 * the end that list becomes the click-view list, and for the extended info type the call-to-action
 * alone becomes the creative click view. dpToPx converts every dp size used along the way.
 */
package com.zk.libthirdsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import language.translate.stylish.text.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告 UI 绑定工具。
 */
public class NativeAdBinder {

    /**
     * 将 NativeAd 数据绑定到 mAdView。
     *
     * @param activity    上下文
     * @param nativeAd    广告数据
     * @param mAdView     根容器 View
     * @param viewConfig  视图配置，可为 null
     * @param isSmall     为 true 时图片区域高度 150dp，否则 220dp
     */
    public static void bindNativeAd(Context activity, ATNativeMaterial nativeAd,
                                    View mAdView, ATNativePrepareInfo viewConfig, boolean isSmall) {
        // Every view below is looked up by id and cast without checks, so mAdView must contain all
        // of these ids with matching view types. A missing one throws at first use, and the catch
        // at the end stops binding there, leaving the earlier fields filled.
        try {
            int padding = dpToPx(activity, 5f);
            mAdView.setPadding(padding, padding, padding, padding);

            TextView title = (TextView) mAdView.findViewById(R.id.native_ad_title);
            TextView content = (TextView) mAdView.findViewById(R.id.native_ad_desc);
            TextView action = (TextView) mAdView.findViewById(R.id.native_ad_install_btn);
            TextView from = (TextView) mAdView.findViewById(R.id.native_ad_from);
            FrameLayout smallImage = (FrameLayout) mAdView.findViewById(R.id.native_ad_image);
            FrameLayout bigImage = (FrameLayout) mAdView.findViewById(R.id.native_ad_content_image_area);
            ATNativeImageView logo = (ATNativeImageView) mAdView.findViewById(R.id.native_ad_logo);
            View closeBtn = mAdView.findViewById(R.id.native_ad_close);
            TextView domain = (TextView) mAdView.findViewById(R.id.native_ad_domain);
            TextView warning = (TextView) mAdView.findViewById(R.id.native_ad_warning);
            FrameLayout imageContainer = (FrameLayout) mAdView.findViewById(R.id.native_ad_content_image_loading);
            imageContainer.setVisibility(View.GONE);

            // Only the height of the main media area is fixed here: isSmall picks 150dp or 220dp,
            // for example 450px or 660px at density 3.
            ViewGroup.LayoutParams layoutParams = bigImage.getLayoutParams();
            if (isSmall) {
                layoutParams.height = dpToPx(activity, 150f);
            } else {
                layoutParams.height = dpToPx(activity, 220f);
            }
            bigImage.setLayoutParams(layoutParams);

            // With no caller config a local instance is used. It is not returned, so its
            // registrations stay inside this method.
            ATNativePrepareInfo clickView = viewConfig != null ? viewConfig : new ATNativePrepareInfo();
            List<View> list = new ArrayList<>();

            String titleStr = nativeAd.getTitle();
            if (!TextUtils.isEmpty(titleStr)) {
                title.setText(titleStr);
                clickView.setTitleView(title);
                list.add(title);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }

            String contentStr = nativeAd.getDescriptionText();
            if (!TextUtils.isEmpty(contentStr)) {
                content.setText(contentStr);
                clickView.setDescView(content);
                list.add(content);
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }

            View aiv = nativeAd.getAdIconView();
            String iconUrl = nativeAd.getIconImageUrl();
            // Clearing first keeps repeated binds into the same layout from stacking icons. The
            // SDK icon view is preferred over loading the icon URL, and with neither the slot
            // turns INVISIBLE, so it still keeps its space.
            smallImage.removeAllViews();
            ATNativeImageView adImageView = new ATNativeImageView(activity);
            if (aiv != null) {
                smallImage.addView(aiv);
                clickView.setIconView(aiv);
                list.add(aiv);
                smallImage.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(iconUrl)) {
                smallImage.addView(adImageView);
                adImageView.setImage(iconUrl);
                clickView.setIconView(adImageView);
                list.add(adImageView);
                smallImage.setVisibility(View.VISIBLE);
            } else {
                smallImage.setVisibility(View.INVISIBLE);
            }

            String ctaStr = nativeAd.getCallToActionText();
            if (!TextUtils.isEmpty(ctaStr)) {
                action.setText(ctaStr);
                clickView.setCtaView(action);
                list.add(action);
                action.setVisibility(View.VISIBLE);
            } else {
                action.setVisibility(View.GONE);
            }

            View adMediaView = nativeAd.getAdMediaView(bigImage);
            int mainHeight = nativeAd.getMainImageHeight();
            int mainWidth = nativeAd.getMainImageWidth();
            // Available width is the screen width minus the 5dp padding set on each side. For
            // example, 1080px at density 3 gives 1080 - 30 = 1050px.
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels - dpToPx(activity, 10f);
            FrameLayout.LayoutParams innerlayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int realyMainh;
            // When the main image sizes are known, the height keeps their aspect ratio: 1200x628
            // at width 1050 gives 628*1050/1200 = 549 after integer division. Otherwise a 1024:600
            // ratio is assumed, giving 1050*600/1024 = 615.
            if (mainWidth > 0 && mainHeight > 0) {
                realyMainh = mainHeight * screenWidth / mainWidth;
                innerlayoutParams.width = screenWidth;
                innerlayoutParams.height = realyMainh;
            } else {
                innerlayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                realyMainh = screenWidth * 600 / 1024;
                innerlayoutParams.height = realyMainh;
            }

            bigImage.removeAllViews();
            if (adMediaView != null) {
                // addView throws IllegalStateException if the child already has a parent, so an
                // SDK view still attached from an earlier bind is detached first. It is then
                // centered inside the fixed-height area set above.
                if (adMediaView.getParent() != null) {
                    ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
                }
                innerlayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                adMediaView.setLayoutParams(innerlayoutParams);
                bigImage.addView(adMediaView, innerlayoutParams);
                list.add(adMediaView);
                bigImage.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(nativeAd.getMainImageUrl())) {
                ATNativeImageView bigImageView = new ATNativeImageView(activity);
                bigImageView.setImage(nativeAd.getMainImageUrl());
                bigImageView.setLayoutParams(innerlayoutParams);
                bigImage.addView(bigImageView, innerlayoutParams);
                clickView.setMainImageView(bigImageView);
                list.add(bigImageView);
                bigImage.setVisibility(View.VISIBLE);
            } else {
                bigImage.removeAllViews();
                bigImage.setVisibility(View.GONE);
            }

            // The ad-choice URL wins over the bitmap, and only the URL path registers the logo
            // view with the prepare info. The logo never joins the click list.
            String mAdLogoUrl = nativeAd.getAdChoiceIconUrl();
            Bitmap mAdLogoBitmap = nativeAd.getAdLogo();
            if (!TextUtils.isEmpty(mAdLogoUrl)) {
                logo.setImage(mAdLogoUrl);
                clickView.setAdLogoView(logo);
                logo.setVisibility(View.VISIBLE);
            } else if (mAdLogoBitmap != null) {
                logo.setImageBitmap(mAdLogoBitmap);
                logo.setVisibility(View.VISIBLE);
            } else {
                logo.setImageBitmap(null);
                logo.setVisibility(View.GONE);
            }

            String adfromStr = nativeAd.getAdFrom();
            if (!TextUtils.isEmpty(adfromStr)) {
                from.setText(adfromStr);
                from.setVisibility(View.VISIBLE);
            } else {
                from.setVisibility(View.GONE);
            }
            // The source view is registered even when hidden, unlike the title and description
            // views.
            clickView.setAdFromView(from);

            // The ad-choice view is sized 40x10dp at the bottom-right corner, which is 120x30px at
            // density 3.
            FrameLayout.LayoutParams aiParams = new FrameLayout.LayoutParams(dpToPx(activity, 40f),
                    dpToPx(activity, 10f));
            aiParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            clickView.setChoiceViewLayoutParams(aiParams);
            clickView.setCloseView(closeBtn);

            String domainStr = nativeAd.getDomain();
            if (!TextUtils.isEmpty(domainStr)) {
                domain.setVisibility(View.VISIBLE);
                domain.setText(domainStr);
                list.add(domain);
                clickView.setDomainView(domain);
            } else {
                domain.setVisibility(View.GONE);
            }

            String warningStr = nativeAd.getWarning();
            if (!TextUtils.isEmpty(warningStr)) {
                warning.setVisibility(View.VISIBLE);
                warning.setText(warningStr);
                list.add(warning);
                clickView.setWarningView(warning);
            } else {
                warning.setVisibility(View.GONE);
            }

            // The click list holds only the content views that were shown above. The logo, source
            // and close views are left out.
            clickView.setClickViewList(list);
            // For the extended info type, the creative click list is the call-to-action view
            // alone.
            if (clickView instanceof ATNativePrepareExInfo) {
                List<View> list2 = new ArrayList<View>();
                list2.add(action);
                ((ATNativePrepareExInfo) clickView).setCreativeClickViewList(list2);
            }
        } catch (Throwable e) {
            // Catching Throwable also swallows errors such as OutOfMemoryError, and nothing is
            // reported to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels, rounding positive values to the nearest int by adding 0.5 before
     * truncating. For example, 5dp at density 2.625 gives 13.125 + 0.5 = 13.625, hence 13.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
