/*
 * Presenter for the push-message list, adding nothing to BasePresenter.
 */
package com.garmedor.translate.feature.push

import com.garmedor.translate.mvp.BasePresenter

class PushMessagePresenter(view: PushMessageView?) : BasePresenter<PushMessageView>(view) {

}
