/*
 * Holds the tutorial-complete screen's root ConstraintLayout with its button and two texts. With
 * no inflate or bind here, the public constructor does no lookup or null check, so the @NonNull
 * fields are only as sound as the views the caller passes.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** View binding of fragment_completed_tutorial; CompletedTutorialFragment looks its views up itself. */
public final class CompletedTutorialBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final MaterialButton btnReceive;
    @NonNull public final MaterialTextView tvCongrats;
    @NonNull public final MaterialTextView tvDescription;

    public CompletedTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnReceive,
                                    @NonNull MaterialTextView tvCongrats, @NonNull MaterialTextView tvDescription) {
        this.rootView = rootView; this.btnReceive = btnReceive; this.tvCongrats = tvCongrats;
        this.tvDescription = tvDescription;
    }

    /**
     * Returns the same root that was passed in, never a new view.
     */
    @Override @NonNull
    public ConstraintLayout getRoot() { return rootView; }
}
