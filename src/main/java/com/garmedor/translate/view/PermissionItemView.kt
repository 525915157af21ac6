/*
 * Shows one permission row: the constructor inflates the row layout into this view,
 * onFinishInflate caches its two text children and icon, and setTexts and setStateImage write into
 * them.
 */
package com.garmedor.translate.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import language.translate.stylish.text.R

class PermissionItemView : RelativeLayout {
    private var permissionTitleTV: TextView? = null
    private var permissionSubtitleTV: TextView? = null
    private var permissionStateIV: ImageView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors land here with null attrs and defStyle 0, so inflation happens
     * once per path.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(R.layout.permission_item_view, this, true)
    }

    fun setTexts(title: Int, subtitle: Int) {
        permissionTitleTV!!.setText(title)
        permissionSubtitleTV!!.setText(subtitle)
    }

    fun setStateImage(resId: Int) {
        permissionStateIV!!.setImageResource(resId)
    }

    /**
     * The framework calls this after XML inflation; before it runs, the setters' !! throw on null
     * fields.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        permissionTitleTV = findViewById<View>(R.id.permission_title_tv) as TextView
        permissionSubtitleTV = findViewById<View>(R.id.permission_subtitle_tv) as TextView
        permissionStateIV = findViewById<View>(R.id.permission_state_iv) as ImageView
    }
}
