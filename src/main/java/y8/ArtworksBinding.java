/*
 * Like the other bindings here, it stores the views it is given and looks nothing up; getRoot
 * returns the ConstraintLayout at the top.
 */
package y8;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/** View binding of fragment_artworks; ArtworksFragment finds the views and builds it. */
public final class ArtworksBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final View divider;
    /**
     * This is AppCompat's SwitchCompat, not the platform Switch, so code that uses it must import
     * that class.
     */
    @NonNull public final SwitchCompat switchFilter;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final TextView tvFavourite;
    @NonNull public final TextView tvProject;
    /**
     * The binding keeps no link between viewPager2 and tabLayout; they are only stored side by
     * side.
     */
    @NonNull public final ViewPager2 viewPager2;

    /**
     * All fields are final and set once here; no argument is checked for null.
     */
    public ArtworksBinding(@NonNull ConstraintLayout rootView, @NonNull View divider, @NonNull SwitchCompat switchFilter,
                           @NonNull TabLayout tabLayout, @NonNull TextView tvFavourite, @NonNull TextView tvProject,
                           @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView; this.divider = divider; this.switchFilter = switchFilter; this.tabLayout = tabLayout;
        this.tvFavourite = tvFavourite; this.tvProject = tvProject; this.viewPager2 = viewPager2;
    }

    @Override @NonNull
    public ConstraintLayout getRoot() { return rootView; }
}
