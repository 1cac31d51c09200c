/*
 * Performs one deferred UI step on the target object, chosen by an integer kind: it refreshes a
 * colouring view after a loading dialog, routes the splash screen to onboarding or home, or
 * navigates back from one of three fragment types. The caller builds a TaskRunner with a target
 * and a kind and later calls run(). Only then is the target cast to the type that the branch
 * expects. The shared static LoadingDialog.dialog is the only state touched outside the target.
 */
package app.ads5

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.findNavController
import com.privivik.coloring.game.R
import com.privivik.coloring.game.photo.view.ColourImageView
import com.privivik.coloring.game.ui.SplashFragment
import com.privivik.coloring.game.ui.lornevio.LorneVioFragment
import com.privivik.coloring.game.ui.lornevio.LorneVioFragmentV2
import com.privivik.coloring.game.ui.preview.PreviewFragment
import com.privivik.coloring.game.data.model.Language
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import dialogs.LoadingDialog
import java.io.Serializable

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class TaskRunner(val target: Any, val kind: Int) : Runnable {

    /**
     * Dispatches on kind, so target must have the type the chosen branch casts to or a
     * ClassCastException is thrown.
     */
    override fun run() {
        when (kind) {
            2 -> {
                val view = target as ColourImageView
                // The dialog is dismissed only when the shared static dialog exists and is
                // currently showing. When there is no dialog, the view refresh still goes ahead.
                if (LoadingDialog.dialog != null && LoadingDialog.dialog!!.isShowing) {
                    LoadingDialog.dialog!!.dismiss()
                }
                // Wraps the view's current bitmap in a new BitmapDrawable with the view's
                // resources, so the screen shows the latest bitmap contents.
                view.setImageDrawable(BitmapDrawable(view.resources, view.bitmap))
                // Reports the undo and redo stack sizes, for example 3 and 0, to the optional
                // listener. If no listener is set, nothing is reported.
                view.historyListener?.onHistoryChanged(view.undoList.size, view.redoList.size)
            }

            3 -> {
                val fw = target as SplashFragment
                // The flag defaults to true, so a missing "pref_home_ftu" key is treated as a
                // first visit and leads to onboarding.
                if (fw.preferenceHelper.preferences.getBoolean("pref_home_ftu", true)) {
                    // Builds the onboarding setup: five languages, two native ad layouts, and
                    // three image pages. All three pages use the same native ad layout and differ
                    // only in their background drawable.
                    val onboardingConfig = OnboardingConfig(
                        listOf(
                            Language.ENGLISH,
                            Language.INDONESIA,
                            Language.VIETNAM,
                            Language.SPANISH,
                            Language.ROMANIA
                        ),
                        R.layout.layout_native_ads_onboarding,
                        R.layout.layout_native_ads_onboarding_full,
                        listOf(
                            OnboardingItem(
                                "image",
                                null,
                                R.drawable.bg_onboard_1,
                                nativeLayoutId = R.layout.layout_native_ads_onboarding
                            ),
                            OnboardingItem(
                                "image",
                                null,
                                R.drawable.bg_onboard_2,
                                nativeLayoutId = R.layout.layout_native_ads_onboarding
                            ),
                            OnboardingItem(
                                "image",
                                null,
                                R.drawable.bg_onboard_3,
                                nativeLayoutId = R.layout.layout_native_ads_onboarding
                            )
                        ),
                        null,
                        null,
                        R.font.poppins_bold,
                        true
                    )

                    // Navigates only while the fragment is added, not detached and attached to an
                    // activity. Otherwise the config is built but never used.
                    if (fw.isAdded && !fw.isDetached && fw.activity != null) {
                        val bundle = Bundle()
                        // Chooses how the config goes into the bundle. It is stored as a
                        // Parcelable if its class implements Parcelable, else as a Serializable,
                        // and otherwise an UnsupportedOperationException is thrown.
                        if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                            bundle.putParcelable("onboardingConfig", onboardingConfig)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                                throw UnsupportedOperationException(
                                    OnboardingConfig::class.java.name +
                                        " must implement Parcelable or Serializable or must be an Enum."
                                )
                            }
                            bundle.putSerializable("onboardingConfig", onboardingConfig as Serializable)
                        }
                        fw.findNavController().navigate(R.id.nav_onboarding, bundle, null)
                    }
                } else {
                    // Returning users skip onboarding and go straight to homeV2Fragment with no
                    // arguments.
                    fw.navigateTo(R.id.homeV2Fragment, null)
                }
            }

            // Kinds 4, 5 and 6 differ only in the fragment type the target is cast to; each one
            // just calls navigateBack.
            4 -> {
                val fw = target as LorneVioFragment
                fw.navigateBack()
            }

            5 -> {
                val fw = target as LorneVioFragmentV2
                fw.navigateBack()
            }

            6 -> {
                val fw = target as PreviewFragment
                fw.navigateBack()
            }

            // Any other kind does nothing.
            else -> Unit
        }
    }
}
