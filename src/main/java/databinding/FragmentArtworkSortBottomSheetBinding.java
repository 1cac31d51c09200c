/*
 * Holds the sort sheet's root and its newest and oldest radio buttons; the public constructor does
 * no lookup or null check, so every field is whatever the caller supplies.
 */
package databinding;

import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_artwork_sort_bottom_sheet; ArtworkSortSheet finds the views and builds it. */
public final class FragmentArtworkSortBottomSheetBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final RadioButton buttonNewest;
    @NonNull public final RadioButton buttonOldest;

    public FragmentArtworkSortBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton buttonNewest,
                                                 @NonNull RadioButton buttonOldest) {
        this.rootView = rootView; this.buttonNewest = buttonNewest; this.buttonOldest = buttonOldest;
    }

    /**
     * Returns the ConstraintLayout passed in; nothing here inflates a new one.
     */
    @Override @NonNull
    public ConstraintLayout getRoot() { return rootView; }
}
