/*
 * Binds the reset dialog's layout. Both inflate overloads end in bind, which looks up the two
 * answer TextViews and wraps them with the LinearLayout root. If a view is dropped or renamed in
 * the layout, bind fails at inflation with the missing id's name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;

/** View binding of layout/reset_dialog. */
public final class ResetDialogBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView tvNo;
    @NonNull public final TextView tvYes;

    private ResetDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNo, @NonNull TextView tvYes) {
        this.rootView = rootView;
        this.tvNo = tvNo;
        this.tvYes = tvYes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller places the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.reset_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResetDialogBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so a break out of the labelled block
        // leaves it naming the absent view. For example, if tvNo is found and tvYes is not, id
        // stays R.id.tvYes.
        int id;
        missingId: {
            id = R.id.tvNo;
            TextView tvNo = ViewBindings.findChildViewById(rootView, id);
            if (tvNo == null) break missingId;
            id = R.id.tvYes;
            TextView tvYes = ViewBindings.findChildViewById(rootView, id);
            if (tvYes == null) break missingId;
            return new ResetDialogBinding((LinearLayout) rootView, tvNo, tvYes);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
