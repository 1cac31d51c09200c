/*
 * Holds the views of the incorrect-answer panel: the root layout returned by getRoot, the continue
 * button, the text view tvCorrect, and an int the caller sets.
 */
package layoutbinding;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** View binding of layout_incorrect (included as layoutIncorrect); [kind] is the caller's tag. */
public final class LayoutIncorrectBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final MaterialButton btnContinue;
    @NonNull public final MaterialTextView tvCorrect;
    public final int kind;

    /**
     * The argument order is root, button, text view, then kind, unlike LayoutCorrectBinding, which
     * takes kind first.
     */
    public LayoutIncorrectBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnContinue,
                                  @NonNull MaterialTextView tvCorrect, int kind) {
        this.rootView = rootView; this.btnContinue = btnContinue; this.tvCorrect = tvCorrect; this.kind = kind;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }
}
