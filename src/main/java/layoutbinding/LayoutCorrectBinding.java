/*
 * Holds the views of the correct-answer panel: the continue button, the root layout that getRoot
 * returns, and an int the caller sets.
 */
package layoutbinding;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** View binding of layout_correct (included as layoutCorrect); [kind] is the caller's tag. */
public final class LayoutCorrectBinding implements ViewBinding {
    public final int kind;
    @NonNull public final MaterialButton btnContinue;
    @NonNull private final LinearLayout rootView;

    /**
     * Takes kind first, while LayoutIncorrectBinding takes it last.
     */
    public LayoutCorrectBinding(int kind, @NonNull MaterialButton btnContinue, @NonNull LinearLayout rootView) {
        this.kind = kind; this.btnContinue = btnContinue; this.rootView = rootView;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }
}
