/*
 * Debug screen whose radio group saves a view-bound visibility value through SettingsUtil: the
 * "on" button stores View.VISIBLE and any other checked id stores View.GONE.
 */
package com.veltelix.ads.ads

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.privivik.coloring.game.R

import databinding.DebuggerBinding

import utils.ViewUtils

class VeltelixConfigDebuggerActivity : AppCompatActivity() {

    private val settingsLazy = ViewUtils.createLazy { SettingsUtil.getInstance(this) }

    private lateinit var binding: DebuggerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before listeners are attached to its
        // views.
        binding = DebuggerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.radioGroupShowViewBound.setOnCheckedChangeListener { _, checkedId ->

            val visibility = if (checkedId == R.id.radioShowViewBoundOn) View.VISIBLE else View.GONE

            settingsLazy.value.setShowViewBound(visibility)


        }
    }
}
