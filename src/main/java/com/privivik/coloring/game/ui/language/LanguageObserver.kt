/*
 * Casts the fragment's rvLanguage adapter on every change, so a LanguageAdapter must be set on it
 * before the first list arrives, or the cast throws.
 */
package com.privivik.coloring.game.ui.language

import adapter.LanguageAdapter
import androidx.lifecycle.Observer
import com.privivik.coloring.game.data.model.LanguageSelector

/** Hands each new language list of the view model to the screen's list. */
class LanguageObserver(private val fragment: LanguageFragment) : Observer<List<LanguageSelector>> {
    override fun onChanged(value: List<LanguageSelector>) {
        (fragment.binding.rvLanguage.adapter as LanguageAdapter).submitList(value)
    }
}
