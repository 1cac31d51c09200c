/*
 * Wraps the fragment_list_diy layout, whose only required child is a RecyclerView. inflate builds
 * the tree and passes it to bind, which fails with the missing view's resource name if that list
 * is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;

/** View binding of layout/fragment_list_diy. */
public final class FragmentListDiyBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final RecyclerView recyclerViewDiy;

    /**
     * Public and unchecked, so a caller building it directly must supply a LinearLayout root and a
     * non-null list itself.
     */
    public FragmentListDiyBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerViewDiy) {
        this.rootView = rootView;
        this.recyclerViewDiy = recyclerViewDiy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListDiyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is given only for layout params. Attaching is done by the addView below, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_list_diy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListDiyBinding bind(@NonNull View rootView) {
        int id = R.id.recyclerViewDiy;
        RecyclerView recyclerViewDiy = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewDiy == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new FragmentListDiyBinding((LinearLayout) rootView, recyclerViewDiy);
    }
}
