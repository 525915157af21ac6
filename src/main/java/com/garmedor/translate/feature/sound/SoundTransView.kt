/*
 * View contract for the sound translation activity, adding nothing to BaseView.
 */
package com.garmedor.translate.feature.sound

import com.garmedor.translate.mvp.BaseView

interface SoundTransView : BaseView {
}
