/*
 * Shows a loading screen: inflates the layout, fails if its loading text view is absent, installs
 * the layout as content and lets the window draw beyond the screen's usual limits.
 */
package com.pelvalix

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.privivik.coloring.game.R

import utils.ViewUtils

class LoadingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = layoutInflater.inflate(R.layout.activity_loading, null, false)
        val layout = view as ConstraintLayout
        // The check only confirms that tvLoading exists; the error names its resource, so a broken
        // layout is easy to trace.
        if ((ViewUtils.findChildViewById(R.id.tvLoading, view) as AppCompatTextView?) == null) {
            val resourceName = view.resources.getResourceName(R.id.tvLoading)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        setContentView(layout)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }
}
