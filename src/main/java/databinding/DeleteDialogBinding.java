/*
 * Binds the delete confirmation's bin icon, title and yes and no texts; inflate builds a detached
 * view and hands it to bind, which can also wrap a view inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;

/** View binding of delete_dialog, written as the generator would. */
public final class DeleteDialogBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView ivBin;
    @NonNull public final TextView tvNo;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvYes;

    private DeleteDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBin, @NonNull TextView tvNo,
                                @NonNull TextView tvTitle, @NonNull TextView tvYes) {
        this.rootView = rootView; this.ivBin = ivBin; this.tvNo = tvNo; this.tvTitle = tvTitle; this.tvYes = tvYes;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static DeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the root comes back detached, and the caller attaches it and
        // supplies its layout params.
        return bind(inflater.inflate(R.layout.delete_dialog, null, false));
    }

    @NonNull
    public static DeleteDialogBinding bind(@NonNull View rootView) {
        // All four lookups run before the check, and the message names only the layout, so a
        // missing view has to be found by checking each id.
        ImageView ivBin = ViewBindings.findChildViewById(rootView, R.id.ivBin);
        TextView tvNo = ViewBindings.findChildViewById(rootView, R.id.tvNo);
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        TextView tvYes = ViewBindings.findChildViewById(rootView, R.id.tvYes);
        if (ivBin == null || tvNo == null || tvTitle == null || tvYes == null)
            throw new NullPointerException("Missing required view in delete_dialog");
        // Throws ClassCastException unless the root is a LinearLayout.
        return new DeleteDialogBinding((LinearLayout) rootView, ivBin, tvNo, tvTitle, tvYes);
    }
}
