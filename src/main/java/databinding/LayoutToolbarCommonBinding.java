/*
 * Binds a toolbar layout that is already inflated. bind finds the title TextView under the given
 * root and wraps both. There is no inflate, so callers always supply the root view.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;

/** View binding of layout_toolbar_common, written as the generator would. */
public final class LayoutToolbarCommonBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final TextView tvTitle;

    private LayoutToolbarCommonBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle) {
        this.rootView = rootView; this.tvTitle = tvTitle;
    }

    @Override @NonNull
    public FrameLayout getRoot() { return rootView; }

    @NonNull
    public static LayoutToolbarCommonBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's children for the id. A missing title throws
        // NullPointerException instead of producing a binding with a null field.
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        if (tvTitle == null) throw new NullPointerException("Missing required view in layout_toolbar_common");
        return new LayoutToolbarCommonBinding((FrameLayout) rootView, tvTitle);
    }
}
