/*
 * Splash screen view contract; declares nothing beyond BaseView.
 */
package com.garmedor.translate.feature.splash;

import com.garmedor.translate.mvp.BaseView;

interface SplashView extends BaseView {
}
