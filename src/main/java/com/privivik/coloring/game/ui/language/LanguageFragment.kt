/*
 * Lets the user choose the app language from a list and stores the choice as a language code in
 * preferences. On setup it reads the stored code, finds that language's position in the Language
 * enum and hands it to the shared view model. Changes from the view model reach the screen through
 * LanguageObserver. Tapping save reads the checked row from the adapter, writes its code back
 * under the same key, then recreates the host activity.
 */
package com.privivik.coloring.game.ui.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.recyclerview.widget.DefaultItemAnimator
import adapter.LanguageAdapter
import base.BaseFragment
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Language
import databinding.FragmentLanguageBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import utils.logEvent
import utils.ViewUtils
import app.sketch2.LanguageViewModel

class LanguageFragment : BaseFragment<FragmentLanguageBinding>(), View.OnClickListener {
    private val viewModel: LanguageViewModel by activityViewModel()
    var firstLaunch = true
    private val adapter: LanguageAdapter by lazy { LanguageAdapter(this) }

    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): FragmentLanguageBinding =
        FragmentLanguageBinding.inflate(layoutInflater, group, false)

    override fun setupViews() {
        applyTitleStyle(binding.tvTitle)
        logEvent("settings_language_show")
        binding.rvLanguage.apply {
            adapter = this@LanguageFragment.adapter
            itemAnimator = DefaultItemAnimator()
        }
        // A missing preference falls back to the English code, so a first launch starts with
        // English selected.
        val languageCode = prefsProvider().preferences.getString("pref_language_code", null)
            ?: Language.ENGLISH.countryCode
        // Unknown codes fall back to the position of English
        var defaultIndex = Language.values().indexOf(Language.ENGLISH)
        // Scans in enum order and stops at the first match, so with duplicate codes the earliest
        // entry wins. For example, a stored code matching the third entry gives defaultIndex 2.
        for (index in Language.values().indices) {
            if (Language.values()[index].countryCode == languageCode) {
                defaultIndex = index
                break
            }
        }
        // The selection is passed as an index into Language.values(), not as a code, so it depends
        // on the enum's declaration order.
        viewModel.selectLanguage(defaultIndex)
        ViewUtils.showNativeAd(this, binding.nativeAdView, "native_language")
    }

    override fun observeViewModel() {
        viewModel.languageEvent.observe(viewLifecycleOwner, LanguageObserver(this))
    }

    override fun setupClickListeners() {
        binding.tvSave.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSave -> {
                val currentList = adapter.currentList
                // If the list is empty or no row is checked, selected is null and the English code
                // is saved. If several rows are checked, the first one wins.
                val selected = currentList.find { item -> item.isCheck }
                val code = selected?.language?.countryCode
                    ?: Language.ENGLISH.countryCode
                logEvent("language_click_next")
                // The new code is written before recreate() is called. It uses the same key that
                // setupViews reads.
                prefsProvider().preferences.edit {
                    putString("pref_language_code", code)
                }
                // When the fragment is detached, activity is null and nothing is recreated, though
                // the new code is already saved.
                activity?.apply {
                    recreate()
                    finishFragment()
                }
            }
        }
    }
}
