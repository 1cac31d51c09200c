/*
 * Shows a NativeAdFragment in flContent with the placement and mode strings from the launch intent
 * as its arguments, and hands the action of each touch reaching the activity to that fragment
 * before normal dispatch.
 */
package com.veltelix.ads.ads

import android.os.Bundle
import android.view.MotionEvent

import com.privivik.coloring.game.R

import app.ads.NativeAdFragment

import androidx.appcompat.app.AppCompatActivity

class FullscreenNativeActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_native)

        // Absent extras or keys become empty strings, so both arguments are always set.
        val sourceScreen = intent.extras?.getString("BUNDLE_PLACEMENT_KEY") ?: ""
        val level = intent.extras?.getString("BUNDLE_MODE_KEY") ?: ""
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContent, NativeAdFragment().apply {
                arguments = Bundle().apply {
                    putString("BUNDLE_PLACEMENT_KEY", sourceScreen)
                    putString("BUNDLE_MODE_KEY", level)
                }
            })
            .commit()

    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.flContent)
        // Only a NativeAdFragment in flContent is notified; otherwise the event just passes
        // through.
        if (fragment is NativeAdFragment) {
            fragment.resetStatus(event.action)
        }
        return super.dispatchTouchEvent(event)
    }

}
