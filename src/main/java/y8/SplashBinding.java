/*
 * Holds the two views passed to the constructor: getRoot returns the root, as ViewBinding
 * requires, and banner stays public so callers can add content to it.
 */
package y8;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_splash: the root and the banner, the views SplashFragment keeps. */
public final class SplashBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final FrameLayout banner;

    /**
     * Both views are stored as given. No lookup or inflation happens here, so callers must pass
     * the views already built.
     */
    public SplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout banner) {
        this.rootView = rootView; this.banner = banner;
    }

    @Override @NonNull
    public View getRoot() { return rootView; }
}
