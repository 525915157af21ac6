/*
 * Shows the accessibility permission hint layout and closes the screen as soon as its
 * permission_hint_id container is tapped.
 */
package com.garmedor.translate.feature.userguide

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.garmedor.translate.feature.base.BaseActivity
import language.translate.stylish.text.R

class AccessPermissionGuideActivity : BaseActivity() {

    private val viewCache2: MutableMap<Int, View> = mutableMapOf()

    /**
     * The first lookup for an id is stored in viewCache2 and returned on every later call with
     * that id.
     */
    fun <T : View> findCachedView(id: Int): T? {
        return viewCache2.getOrPut(id) { findViewById<View>(id) } as? T
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.access_permission_hint)

        findCachedView<RelativeLayout>(R.id.permission_hint_id)!!.setOnClickListener(this::finishOnClick)
    }

    private fun finishOnClick(v: View) {
        finish()
    }
}
