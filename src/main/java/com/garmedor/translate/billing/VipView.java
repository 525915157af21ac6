/*
 * Lets VipPresenter ask its screen to refresh the logged-in state.
 */
package com.garmedor.translate.billing;

import com.garmedor.translate.mvp.BaseView;

interface VipView extends BaseView {

    void initLoginStatus();
}
