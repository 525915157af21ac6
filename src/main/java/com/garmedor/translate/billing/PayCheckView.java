/*
 * Marker view contract for the payment check screen; adds no methods.
 */
package com.garmedor.translate.billing;

import com.garmedor.translate.mvp.BaseView;

interface PayCheckView extends BaseView {

}
