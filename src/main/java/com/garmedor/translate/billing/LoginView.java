/*
 * Marker view contract for the login screen; adds no methods.
 */
package com.garmedor.translate.billing;

import com.garmedor.translate.mvp.BaseView;

interface LoginView extends BaseView {

}
