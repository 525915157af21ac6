/*
 * Inflates the fragment_splash layout with attachToRoot false, leaving the fragment manager to
 * attach it, and logs a debug line when the view is created; it returns null if the inflater is
 * null.
 */
package com.garmedor.translate

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orhanobut.logger.Logger

/**
 * A simple [Fragment] subclass.
 */
class SplashFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        Logger.d("3333333333333333")
        val view = inflater?.inflate(R.layout.fragment_splash, container, false)
        return view
    }


}
