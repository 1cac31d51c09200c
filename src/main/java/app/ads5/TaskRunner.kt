package app.ads5

import analytics.EventCollector
import analytics.EventDispatch
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import callbacks.PendingCallback
import clicks.ClickTracker
import com.privivik.coloring.game.R
import com.privivik.coloring.game.photo.view.ColourImageView
import com.privivik.coloring.game.ui.SplashFragment
import com.privivik.coloring.game.ui.lornevio.LorneVioFragment
import com.privivik.coloring.game.ui.lornevio.LorneVioFragmentV2
import com.privivik.coloring.game.ui.preview.PreviewFragment
import com.facebook.login.DeviceAuthDialog
import com.google.android.gms.security.ProviderInstaller
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.A2
import com.norridor.data.model.Language
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import dialogs.LoadingDialog
import executors.TaskExecutor
import icons.DropdownIconToggle
import icons.EndIconToggle
import loading.Reloader
import logging.Logger
import nav.NavHelper
import observer.ActivityViewObserver
import observer.ViewTextHelper
import privacy.SensitiveViews
import scheduling.Scheduler
import scheduling.SchedulerTask
import sheets.SettleTracker
import crash.shield.CrashShield
import subscriptions.Subscription
import support.Navigator
import support.ViewTargetFollowUpCallAudience
import sync.ReleaseCounter
import views.DeferredUpdate
import java.io.Serializable
import java.lang.ref.Reference

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class TaskRunner(val target: Any, val kind: Int) : Runnable {

    /**
     * Dispatches on kind, so target must have the type the chosen branch casts to or a
     * ClassCastException is thrown. Any kind not listed, 22 included, falls to the last branch and
     * is cast to A2.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val loader = target as Loader
                // Each run passes a fresh request number from incrementAndGet, so consecutive
                // loads never share a number.
                loader.load(null, loader.requestCounter.incrementAndGet(), false)
            }

            1 -> {
                val ins = target as Installer
                try {
                    // Exceptions from the install request are swallowed; an Error still
                    // propagates.
                    ProviderInstaller.installIfNeededAsync(ins.context, ins)
                } catch (e: Exception) {
                    // installation failures are ignored
                }
            }

            2 -> {
                val view = target as ColourImageView
                // Dismisses the shared loading dialog only while it is showing.
                if (LoadingDialog.dialog != null && LoadingDialog.dialog!!.isShowing) {
                    LoadingDialog.dialog!!.dismiss()
                }
                // Wraps the view's current bitmap in a new drawable, then reports undo and redo
                // depths so listeners see counts after the redraw.
                view.setImageDrawable(BitmapDrawable(view.resources, view.bitmap))
                view.historyListener?.onHistoryChanged(view.undoList.size, view.redoList.size)
            }

            3 -> {
                val fw = target as SplashFragment
                // The flag defaults to true, so a launch with no stored value goes to onboarding.
                if (fw.preferenceHelper().preferences().getBoolean("pref_home_ftu", true)) {
                    val onboardingConfig = OnboardingConfig(
                        listOf(
                            Language.ENGLISH,
                            Language.INDONESIA,
                            Language.VIETNAMESE,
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

                    // Navigates only while the fragment is attached to an activity; otherwise this
                    // run does nothing.
                    if (fw.isAdded && !fw.isDetached && fw.activity != null) {
                        val bundle = Bundle()
                        // Parcelable is preferred; Serializable is the fallback, and a type that
                        // is neither fails with UnsupportedOperationException before navigating.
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
                        NavHelper.controllerOf(fw).navigate(R.id.nav_onboarding, bundle, null)
                    }
                } else {
                    Navigator.navigateTo(fw, R.id.homeV2Fragment, null)
                }
            }

            4 -> {
                val fw = target as LorneVioFragment
                Navigator.navigateBack(fw)
            }

            5 -> {
                val fw = target as LorneVioFragmentV2
                Navigator.navigateBack(fw)
            }

            6 -> {
                val fw = target as PreviewFragment
                Navigator.navigateBack(fw)
            }

            7 -> {
                val reason = target as com.facebook.appevents.n_2
                // Once a class is shielded its work is skipped on every later run; any Throwable
                // shields it.
                if (!CrashShield.isShielded(com.facebook.appevents.f_2::class.java)) {
                    try {
                        com.facebook.appevents.f_2.d(reason)
                    } catch (t: Throwable) {
                        CrashShield.shield(com.facebook.appevents.f_2::class.java, t)
                    }
                }
            }

            8 -> {
                val audience = target as ViewTargetFollowUpCallAudience
                if (!CrashShield.isShielded(ViewTargetFollowUpCallAudience::class.java)) {
                    try {
                        audience.execute()
                    } catch (t: Throwable) {
                        CrashShield.shield(ViewTargetFollowUpCallAudience::class.java, t)
                    }
                }
            }

            9 -> {
                val ins = target as ActivityViewObserver
                if (!CrashShield.isShielded(ActivityViewObserver::class.java)) {
                    try {
                        // The inner catch drops ordinary exceptions without shielding; only Errors
                        // reach the outer catch and shield the class.
                        val rootView: Reference<*> = ins.activityReference
                        try {
                            val currentRootView: View? = Logger.rootView(Activity::class.java.cast(rootView.get()))
                            val activity = Activity::class.java.cast(rootView.get())
                            if (currentRootView != null && activity != null) {
                                val clickableViews = ViewTextHelper.clickableViews(currentRootView)
                                for (view in clickableViews as ArrayList<View>) {
                                    // Sensitive views never get click tracking.
                                    if (SensitiveViews.isSensitive(view)) {
                                        continue
                                    }
                                    val text: String = ViewTextHelper.textOf(view)
                                    val maxTextLength = 300
                                    // Only views whose text has 1 to 300 characters are tracked;
                                    // empty or longer text is skipped.
                                    if (text.length != 0 && text.length <= maxTextLength) {
                                        ClickTracker.attach(view, currentRootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                        }
                    } catch (t: Throwable) {
                        CrashShield.shield(ActivityViewObserver::class.java, t)
                    }
                }
            }

            10 -> com.facebook.internal.o_2.f(target as com.facebook.internal.o_2)
            11 -> {
                val request = target as com.facebook.internal.r_2
                val enabled = com.facebook.internal.s_2.c(request.b)
                request.a.h(enabled)
            }

            12 -> {
                // only the receiver's type is checked here
                target as com.facebook.appevents.l_2
            }

            13 -> (target as DeviceAuthDialog).i()

            14 -> {
                val scheduler = target as Scheduler
                // Kind 0 marks the task posted to the scheduler's executor.
                val task = SchedulerTask(scheduler, 0)
                (scheduler.executor as TaskExecutor).post(task)
            }

            15 -> (target as DeferredUpdate).perform()

            16 -> {
                val collector = target as EventCollector
                val eventTime = collector.currentEventTime()
                // Sends event 1028 stamped with one captured time, used for both the event and its
                // payload, then releases the listeners.
                collector.sendEvent(eventTime, 1028, EventDispatch(eventTime, 1))
                collector.listeners.release()
            }

            17 -> {
                val rv = target as Subscription
                // The closed flag makes repeat runs no-ops; the listener is told before the
                // subscription leaves its owner.
                if (!rv.closed) {
                    rv.listener?.onClosed(rv.key)
                    rv.owner.subscriptions.remove(rv)
                    rv.closed = true
                }
            }

            18 -> (target as com.google.android.exoplayer2.drm.a_2).g(null)
            19 -> {
                val counter = target as ReleaseCounter
                synchronized(counter.lock) {
                    // After release, further runs leave the count untouched.
                    if (!counter.released) {
                        counter.pendingCount--
                        if (counter.pendingCount <= 0) {
                            // Dropping below zero records an IllegalStateException as the failure
                            // instead of releasing; exactly zero releases once. The inner lock is
                            // the same monitor and re-enters.
                            if (counter.pendingCount < 0) {
                                val ex = IllegalStateException()
                                synchronized(counter.lock) {
                                    counter.failure = ex
                                }
                            } else {
                                counter.release()
                            }
                        }
                    }
                }
            }

            20 -> (target as PendingCallback).fire()
            21 -> (target as CarouselLayoutManager).w0()
            23 -> {
                val tracker = target as SettleTracker
                // Cleared first so settleTo below can schedule another pass.
                tracker.scheduled = false
                val behavior = tracker.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper is still settling, another pass is scheduled toward the
                // same target state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settleTo(tracker.targetState)
                } else if (behavior.h == 2) {
                    behavior.x(tracker.targetState)
                }
            }

            24 -> (target as EndIconToggle).setIconVisible(true)
            25 -> {
                val toggle = target as DropdownIconToggle
                // Reads the popup state once so the icon and the stored flag agree.
                val popupShowing = toggle.autoCompleteView.isPopupShowing
                toggle.setDropdownShown(popupShowing)
                toggle.dropdownShown = popupShowing
            }

            26 -> (target as TextInputLayout).f.requestLayout()
            27 -> (target as Reloader).reload(false)
            28 -> InMobiAudio.a(target as InMobiAudio)
            else -> A2.a(target as A2)
        }
    }
}
