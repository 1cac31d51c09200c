/*
 * Holds the root layout and the four option cards, all final and set once in the constructor, so
 * the dialog reaches them without lookups.
 */
package binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/** View binding of fragment_artwork_option_dialog; ArtworkOptionDialog finds the views and builds it. */
public final class ArtworkOptionDialogBinding implements ViewBinding {
    /**
     * Private; getRoot is the only way to it, as ViewBinding requires.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final MaterialCardView cvContinue;
    @NonNull public final MaterialCardView cvDelete;
    @NonNull public final MaterialCardView cvDownload;
    @NonNull public final MaterialCardView cvShare;

    public ArtworkOptionDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cvContinue,
                                      @NonNull MaterialCardView cvDelete, @NonNull MaterialCardView cvDownload,
                                      @NonNull MaterialCardView cvShare) {
        this.rootView = rootView; this.cvContinue = cvContinue; this.cvDelete = cvDelete;
        this.cvDownload = cvDownload; this.cvShare = cvShare;
    }

    /**
     * Returns ConstraintLayout, narrowing ViewBinding's View return type so callers need no cast.
     */
    @Override @NonNull
    public ConstraintLayout getRoot() { return rootView; }
}
