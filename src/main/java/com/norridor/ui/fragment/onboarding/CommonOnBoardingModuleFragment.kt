package com.norridor.ui.fragment.onboarding

import adapters.SketchCategoryAdapter
import android.content.Context
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.onboarding.CommonOnBoardingModuleFragmentArgs
import app.onboarding.OnboardingClickListener
import app.onboarding.OnboardingItemsProvider
import base.BaseFragment
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import databinding.OnboardingBinding
import hosting.OnboardingHost

/**
 * The onboarding pages in a pager; Next moves one page on and, on the last page, opens home.
 */
class CommonOnBoardingModuleFragment : BaseFragment<OnboardingBinding>() {
    var hostActivity: OnboardingHost? = null
    val args = navArgs<CommonOnBoardingModuleFragmentArgs>()
    val configLazy = lazy(OnboardingItemsProvider(this, 0))
    private val itemsLazy = lazy(OnboardingItemsProvider(this, 1))

    override fun createBinding(): ViewBinding = OnboardingBinding.inflate(layoutInflater)

    override fun isOnboardingEnabled(): Boolean = (configLazy.value as OnboardingConfig).enabled

    @Suppress("UNCHECKED_CAST")
    fun getOnboardingItems(): List<OnboardingItem> = itemsLazy.value as List<OnboardingItem>

    override fun setupView() {
        binding.viewPager.adapter = SketchCategoryAdapter(this, 1)
        binding.btnNext.setOnClickListener(OnboardingClickListener(this, 0))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (context) {
            is OnboardingHost -> hostActivity = context
        }
    }
}
