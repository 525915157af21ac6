/*
 * Replaces an Activity's framework ActionBar with a custom view that holds the activity title and
 * a back button calling onBackPressed. Activities that have no ActionBar are left unchanged.
 */
package com.garmedor.translate.helper

import android.app.ActionBar
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import language.translate.stylish.text.R

class WithBackActionbarHelper{
    companion object {
        fun setupCustomeActionBar(activity: Activity) {
            val actionBar = activity.actionBar
            if(actionBar != null){
                init(actionBar)
                // The view was inflated with a null parent, so it has no layout params of its own,
                // and these MATCH_PARENT params make it fill the bar.
                val params = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT)
                val customeView = createCustomeView(activity, R.layout.with_back_actionbar_view)
                actionBar.setCustomView(customeView, params)
            }
        }

        private fun createCustomeView(activity: Activity, layoutId: Int): View {
            val actionbarview = LayoutInflater.from(activity).inflate(layoutId, null)
            val titletv = actionbarview.findViewById<View>(R.id.actionbar_title_tv) as TextView
            // The title is copied once when the view is created, so later title changes don't
            // appear.
            titletv.setText(activity.title)

            val backBtn = actionbarview.findViewById<ImageView>(R.id.actionbar_back_iv)
            backBtn.setOnClickListener { activity.onBackPressed() }

            return actionbarview
        }

        /**
         * Turns off the home icon, up arrow, built-in title and logo, so only the custom view is
         * displayed.
         */
        private fun init(actionBar: ActionBar) {
            actionBar.setDisplayShowHomeEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayUseLogoEnabled(false)
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            actionBar.setDisplayShowCustomEnabled(true)
        }
    }
}
