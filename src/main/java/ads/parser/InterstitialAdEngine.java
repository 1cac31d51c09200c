/*
 * Base for full-screen ads shown in MyTargetActivity. create picks a subclass from the banner's
 * runtime type. show hands this engine over through the static MyTargetActivity.d field and starts
 * the activity. onCreate and setupWindow receive that activity; onCreate keeps only a weak
 * reference to it. closeActivity, also used by destroy, finishes the activity and clears
 * isShowing, the flag that blocks a second show.
 */
package ads.parser;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.my.target.common.MyTargetActivity;

import util.Logger;
import engine.EngineLifecycle;
import stats.StatsTracker;

import java.lang.ref.WeakReference;

public abstract class InterstitialAdEngine implements ActivityCallbacks, EngineLifecycle {
    public final InterstitialListener listener;
    public Context appContext;
    public boolean isShowing;
    public WeakReference activityRef;
    public StatsTracker statsTracker;
    public boolean isOpened;
    public boolean isReady;

    public InterstitialAdEngine(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    /**
     * Returns null for any banner that is not an InterstitialBanner, HtmlBanner or ImageBanner;
     * only the InterstitialBanner engine receives the lock flag, and the ImageBanner engine gets
     * no slot adapter.
     */
    public static InterstitialAdEngine create(BaseBanner baseBanner, SingleSlotAdapter singleSlotAdapter, boolean lock, InterstitialListener listener) {
        InterstitialAdEngine interstitialAdEngine;
        if (baseBanner instanceof InterstitialBanner) {
            interstitialAdEngine = new InterstitialBannerEngine((InterstitialBanner) baseBanner, singleSlotAdapter, lock, listener);
        } else if (baseBanner instanceof HtmlBanner) {
            interstitialAdEngine = new HtmlBannerEngine((HtmlBanner) baseBanner, singleSlotAdapter, listener);
        } else if (!(baseBanner instanceof ImageBanner)) {
            interstitialAdEngine = null;
        } else {
            interstitialAdEngine = new ImageBannerEngine((ImageBanner) baseBanner, listener);
        }
        return interstitialAdEngine;
    }

    @Override
    public final boolean canShow() {
        return isAdReady();
    }

    @Override
    public final void destroy() {
        closeActivity();
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void setupWindow(MyTargetActivity activity) {
        // Without a window nothing changes, not even the status bar colour.
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // An opaque black status bar replaces the translucent one, which needs system-bar
        // background drawing turned on.
        window.clearFlags(FLAG_TRANSLUCENT_STATUS);
        window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        View decorView = window.getDecorView();
        if (decorView == null) {
            window.setFlags(FLAG_FULLSCREEN, FLAG_FULLSCREEN);
            return;
        }

        // displayCutout stays null below API 28, so older devices always go fullscreen; API 28
        // reads it from the root insets and API 29+ from the Display, and if either source is
        // missing the window goes fullscreen at once.
        DisplayCutout displayCutout = null;
        decorView.setBackgroundColor(Color.BLACK);
        if (VERSION.SDK_INT >= 28) {
            if (VERSION.SDK_INT >= 29) {
                Display display = decorView.getDisplay();
                if (display == null) {
                    window.setFlags(FLAG_FULLSCREEN, FLAG_FULLSCREEN);
                    return;
                }
                displayCutout = display.getCutout();
            } else {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (windowInsets == null) {
                    window.setFlags(FLAG_FULLSCREEN, FLAG_FULLSCREEN);
                    return;
                }
                displayCutout = windowInsets.getDisplayCutout();
            }
        }

        if (displayCutout == null) {
            // 1024 is the value of FLAG_FULLSCREEN; it is applied only when no cutout is reported,
            // otherwise the window is left as is.
            window.setFlags(1024, 1024);
        }
    }

    @Override
    public void onCreate(MyTargetActivity mytargetActivity, Intent intent, FrameLayout frameLayout) {
        // Keeps the application context and only a weak reference to the activity, so the engine
        // does not hold a finished activity alive; listener.onReady fires on each activity
        // creation.
        mytargetActivity.setTheme(android.R.style.Theme_NoTitleBar);
        appContext = mytargetActivity.getApplicationContext();
        activityRef = new WeakReference(mytargetActivity);
        listener.onReady();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * isShowing is cleared before finishing, so show works again even when the activity is already
     * gone.
     */
    public final void closeActivity() {
        isShowing = false;
        MyTargetActivity activity = activityRef == null ? null : (MyTargetActivity) activityRef.get();
        if (activity != null) {
            activity.finish();
        }

    }

    @Override
    public final void show(Context context) {
        // A second call while isShowing is true only logs. The listener hears onShow before the
        // activity starts.
        if (!isShowing) {
            listener.onShow();
            isShowing = true;
            // The engine is passed through this static field; the intent carries no extras.
            MyTargetActivity.d = this;
            Intent intent = new Intent(context, MyTargetActivity.class);
            if (!(context instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context.
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        Logger.debug(null, "InterstitialAdEngine: Unable to open Interstitial Ad twice, please dismiss currently showing ad first");
    }

    /**
     * Backs canShow; each subclass decides readiness.
     */
    public abstract boolean isAdReady();
}
