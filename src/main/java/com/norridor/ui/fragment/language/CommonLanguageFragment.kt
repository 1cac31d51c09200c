/*
 * Shows the onboarding language picker. It builds rows from the onboarding config's languages with
 * the saved or default choice checked, and hands them to LanguageAdapter. It also loads a native
 * ad or a banner depending on placement flags. The check button advances once, either to
 * onboarding or, through the attached host, to home. Back finishes the activity, and every resume
 * logs a screen_view event.
 */
package com.norridor.ui.fragment.language

import adapters.LanguageAdapter
import app.ads.AdManager
import analytics.AnalyticsDispatcher
import android.content.Context
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Language
import com.privivik.coloring.game.data.model.LanguageSelector
import com.norridor.utils.AdUtils
import databinding.FragmentLanguageCommonBinding
import hosting.OnboardingHost
import language.CommonLanguageFragmentArgs
import app.ads.BannerManager
import app.prefs.PrefsProvider
import utils.ViewUtils
import utils.logEvent

class CommonLanguageFragment : BaseFragment<FragmentLanguageCommonBinding>() {

    var host: OnboardingHost? = null
    private val args: CommonLanguageFragmentArgs by navArgs()
    override fun createBinding(): ViewBinding = FragmentLanguageCommonBinding.inflate(layoutInflater)
    /**
     * Read lazily from the navigation args and shared by the adapter, the ad template and
     * isOnboardingEnabled.
     */
    private val onboardingConfig by lazy { args.onboardingConfig }

    val adapter: LanguageAdapter by lazy {
        // Phục vụ hiển thị adapter
        LanguageAdapter(
            context = requireContext(),
            preferenceKey = R.string.pref_language_code,
            customLanguages = onboardingConfig.languages,
        )
    }

    companion object {
        const val DEFAULT_TEMPLATE = 0
    }

    /**
     * Falls back to 0 when the config gives no template.
     */
    private val adTemplateType by lazy {
        // Trả về template quảng cáo từ cấu hình onboarding
        onboardingConfig.adTemplateType ?: DEFAULT_TEMPLATE
    }

    /**
     * Guards the check button; this class never sets it back to true, so the button navigates at
     * most once per fragment instance.
     */
    var enabled = true

    private val preferences by lazy {
        PrefsProvider(requireContext())
    }
    override fun isOnboardingEnabled(): Boolean = onboardingConfig.enabled

    override fun setupView() {
        // Back leaves the app by finishing the activity rather than popping the back stack.
        ViewUtils.onBackPressedDispatcherCallback(this) { requireActivity().finish() }

        //#logevent hiển thị module
        logEvent("language_module_show")

        adTemplateType.also {
            binding.nativeAd.admobTemplateType = it.toInt()
        }

        // The chosen index is computed against onboardingConfig.languages, the same list the
        // checked flag is applied to by position.
        preferences.sharedPreferences.let { prefs ->
            //Pref Language
            prefs.edit().putBoolean("pref_show_language", true).apply()

            //Adapter run
            binding.rvLanguage.let { recycler ->
                recycler.adapter = adapter
                // After this, the saved code is resolved. A missing pref means Spanish, and an
                // unknown code means English. indexOf returns -1 when that language is absent from
                // onboardingConfig.languages, and then no row is checked. E.g. a code matching the
                // third entry gives index 2, so only row 2 is checked.
                recycler.itemAnimator = DefaultItemAnimator()
            }

            // Vị trí của ngôn ngữ đã lưu, mặc định tiếng Tây Ban Nha, không tìm thấy thì tiếng Anh
            (prefs.getString("pref_language_code", null) ?: Language.SPANISH.countryCode).let {
                (Language.entries.find { v -> v.countryCode == it } ?: Language.ENGLISH)
            }.let { onboardingConfig.languages.indexOf(it) }
        }.let { checks ->
            // Đánh dấu ngôn ngữ đã chọn
            onboardingConfig.languages.mapIndexed { i, value ->
                LanguageSelector(value, i == checks)
            }
        }.run(adapter::setData)


        binding.btnCheck.setOnClickListener {
            // Khi enabled = false thì không cho click btnCheck (nút chọn)
            if (!enabled) {
                return@setOnClickListener
            }
            // Cleared before navigating so a fast second tap returns early instead of navigating
            // twice.
            enabled = false
            navigateNext()
        }


        binding.toolbarWrapper.tvTitle.text = getString(R.string.text_choose_language)
        //Ads
        val activity = requireActivity()
        val bannerContainer = binding.banner
        val nativeAd = binding.nativeAd
        // This local shadows the lazy field and passes the raw config value, without the 0
        // fallback, to loadNativeAd.
        val adTemplateType = args.onboardingConfig.adTemplateType

        // Kiểm tra xem banner hoặc native ads có bật trong cấu hình không
        val isBannerEnabled = BannerManager.isPlacementEnabled(requireActivity(), "banner_language")
        val isNativeEnabled =
            BannerManager.isPlacementEnabled(requireActivity(), "native_language")
        // Native takes precedence; the banner is tried only when the native placement is off.
        if (isNativeEnabled) {
            BannerManager.loadNativeAd(this@CommonLanguageFragment, nativeAd, adTemplateType)
            ViewUtils.show(bannerContainer)
        } else if (isBannerEnabled) {
            // Khởi tạo AdManager nếu chưa có
            if (AdManager.instance == null) {
                // The first screen to need a banner creates the shared AdManager with this
                // activity; later calls reuse it.
                AdManager.instance = AdManager(activity)
            }
            // Gọi loadAndShowBanner để load banner vào bannerContainer
            AdManager.instance!!.loadAndShowBanner(
                activity,
                bannerContainer,
                "banner_language",
                null
            )
            ViewUtils.show(nativeAd)
        } else {
            ViewUtils.show(nativeAd)
            ViewUtils.show(bannerContainer)
        }


    }

    /**
     * Re-reads the remote config at tap time. When onboarding is on, the language screen's
     * arguments are forwarded; otherwise home is opened through the host, which does nothing if
     * the host is null.
     */
    fun navigateNext() {

        if (AdUtils.getCommonEnableConfig().onboarding == true) {
            findNavController().navigate(
                R.id.onboardingFragment,
                args.toBundle()
                // Chuyển đổi thành bundle
            )
        } else {
            host?.navController?.navigate(
                R.id.homeV2Fragment,
                null
            )
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (context) {
            is OnboardingHost -> host = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the host keeps a detached fragment from holding the activity.
        host = null
    }

    override fun onResume() {
        super.onResume()

        val context = requireContext()
        // A new AnalyticsDispatcher is created on each resume to log a fixed screen name and
        // class.
        AnalyticsDispatcher(context).firebaseReporter.firebaseAnalytics.logEvent(
            "screen_view",
            bundleOf(
                "screen_name" to "CommonLanguageFragment",
                "screen_class" to "CommonLanguageFragment",
            )
        )
    }

}
