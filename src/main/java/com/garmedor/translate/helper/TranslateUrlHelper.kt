/*
 * Binds a server-type label to a stored preference. initUrls restores the saved type, with CN as
 * the default, shows its label, applies it to Utils and sets taps to toggle between CN and COM.
 */
package com.garmedor.translate.helper

import android.view.View
import android.widget.TextView

import com.garmedor.translate.R
import com.garmedor.translate.SharedPreferenceUtils
import com.garmedor.translatelib.Utils

class TranslateUrlHelper {

	companion object {
		fun initUrls(serverUrlTv: TextView, serverContainerView: View) {
			val type = SharedPreferenceUtils.getIntValue(
			    SharedPreferenceUtils.TRANSLATE_BASE_URL_TYPE_KEY, Utils.URL_TYPE_CN
			)
			serverUrlTv.setText(getUrlText(type))
			Utils.setUrlType(type)
			serverContainerView.setOnClickListener { changeUrlEvent(serverUrlTv) }
		}

		private fun changeUrlEvent(serverUrlTv: TextView) {
			// Any current type other than CN switches to CN. The new type is applied and saved, so
			// initUrls restores it next time.
			val type = if (Utils.getUrlType() == Utils.URL_TYPE_CN) Utils.URL_TYPE_COM else Utils.URL_TYPE_CN
			serverUrlTv.setText(getUrlText(type))
			Utils.setUrlType(type)
			SharedPreferenceUtils.putIntValue(SharedPreferenceUtils.TRANSLATE_BASE_URL_TYPE_KEY, type)
		}

		private fun getUrlText(value: Int) =
		    if (value == Utils.URL_TYPE_COM) R.string.translate_type_com else R.string.translate_type_cn

	}

}
