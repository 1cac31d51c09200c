/*
 * Binds fragment_color_palette's root and its recyclerViewColor list. inflate always inflates the
 * view detached, attaches it by hand if asked, then passes it to bind. bind looks up the child and
 * builds the binding.
 */
package app.databinding;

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

/** View binding of fragment_color_palette: the swatch list of one palette page. */
public final class FragmentColorPaletteBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final RecyclerView recyclerViewColor;

    public FragmentColorPaletteBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerViewColor) {
        this.rootView = rootView;
        this.recyclerViewColor = recyclerViewColor;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentColorPaletteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_color_palette, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentColorPaletteBinding bind(@NonNull View rootView) {
        RecyclerView recyclerViewColor = ViewBindings.findChildViewById(rootView, R.id.recyclerViewColor);
        // A layout without the list fails here, naming the missing resource, rather than failing
        // later when the list is used.
        if (recyclerViewColor == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.recyclerViewColor)));
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new FragmentColorPaletteBinding((LinearLayout) rootView, recyclerViewColor);
    }
}
