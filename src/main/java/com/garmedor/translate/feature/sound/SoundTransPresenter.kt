/*
 * Presenter for the sound translation activity; BasePresenter holds the view, with nothing added.
 */
package com.garmedor.translate.feature.sound

import com.garmedor.translate.mvp.BasePresenter

class SoundTransPresenter(view: SoundTransView) : BasePresenter<SoundTransView?>(view) {

}
