/*
 * Gathers the practice screen's root, its controls and two nested bindings for the correct and
 * incorrect layouts into one object. Everything arrives through the public constructor, with no
 * inflate, no bind and no null check. The caller must therefore find every view and build both
 * nested bindings before constructing it.
 */
package databinding;

import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import layoutbinding.LayoutCorrectBinding;
import layoutbinding.LayoutIncorrectBinding;

/** View binding of fragment_practice; PracticeFragment looks its views up itself. */
public final class PracticeBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final MaterialButton btnPractice;
    /**
     * Each nested binding is held whole, so its views are reached through it rather than through
     * fields of this class.
     */
    @NonNull public final LayoutCorrectBinding layoutCorrect;
    @NonNull public final LayoutIncorrectBinding layoutIncorrect;
    @NonNull public final ProgressBar progress;
    @NonNull public final MaterialTextView tvIndex;
    @NonNull public final ViewPager2 viewPager2;

    public PracticeBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnPractice,
                           @NonNull LayoutCorrectBinding layoutCorrect, @NonNull LayoutIncorrectBinding layoutIncorrect,
                           @NonNull ProgressBar progress, @NonNull MaterialTextView tvIndex,
                           @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView; this.btnPractice = btnPractice; this.layoutCorrect = layoutCorrect;
        this.layoutIncorrect = layoutIncorrect; this.progress = progress; this.tvIndex = tvIndex;
        this.viewPager2 = viewPager2;
    }

    @Override @NonNull
    public ConstraintLayout getRoot() { return rootView; }
}
