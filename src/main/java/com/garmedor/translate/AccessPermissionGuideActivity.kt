/*
 * Shows the access permission hint layout and closes as soon as the hint area is tapped; it never
 * sets a result, so a caller only sees it finish.
 */
package com.garmedor.translate

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

class AccessPermissionGuideActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.access_permission_hint)

        val permissionHint = findViewById<RelativeLayout>(R.id.permission_hint_id)
        permissionHint.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                finish()
            }
        })

    }
}
