/*
 * Binds the exit dialog's two choices, tvExit and tvStay; inflate builds a detached root and
 * passes it to bind, which can also wrap a view inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;

/** View binding of dialog_exit, written as the generator would. */
public final class ExitDialogBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView tvExit;
    @NonNull public final TextView tvStay;

    private ExitDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExit, @NonNull TextView tvStay) {
        this.rootView = rootView; this.tvExit = tvExit; this.tvStay = tvStay;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached: no parent and no attach, so the caller must add the root to a window or view.
        return bind(inflater.inflate(R.layout.dialog_exit, null, false));
    }

    @NonNull
    public static ExitDialogBinding bind(@NonNull View rootView) {
        TextView tvExit = ViewBindings.findChildViewById(rootView, R.id.tvExit);
        TextView tvStay = ViewBindings.findChildViewById(rootView, R.id.tvStay);
        // Both lookups run before the one check; a root missing only tvStay still throws, and the
        // message names the layout, not the view.
        if (tvExit == null || tvStay == null) throw new NullPointerException("Missing required view in dialog_exit");
        return new ExitDialogBinding((LinearLayout) rootView, tvExit, tvStay);
    }
}
