/*
 * Wraps fragment_main, exposing its banner container and BottomNavigationView. inflate builds the
 * tree and passes it to bind, which fails if either child is missing and otherwise builds the
 * binding through the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privivik.coloring.game.R;

/** View binding of fragment_main, written as the generator would. */
public final class FragmentMainBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final FrameLayout banner;
    @NonNull public final BottomNavigationView bottomNavigationView;

    private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout banner,
                                @NonNull BottomNavigationView bottomNavigationView) {
        this.rootView = rootView; this.banner = banner; this.bottomNavigationView = bottomNavigationView;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    /**
     * parent only supplies layout params. This overload never attaches the root, so adding it to a
     * container is left to the caller.
     */
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return bind(inflater.inflate(R.layout.fragment_main, parent, false));
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        FrameLayout banner = ViewBindings.findChildViewById(rootView, R.id.banner);
        BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, R.id.bottomNavigationView);
        // Both views are required, and the message names the layout, not which of the two was
        // missing.
        if (banner == null || bottomNavigationView == null)
            throw new NullPointerException("Missing required view in fragment_main");
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new FragmentMainBinding((LinearLayout) rootView, banner, bottomNavigationView);
    }
}
