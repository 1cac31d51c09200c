/*
 * The binding only stores the views it is given and looks nothing up; getRoot hands back the top
 * ConstraintLayout.
 */
package y8;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;
import m6.EmptyViewBinding;

/** View binding of fragment_artwork_fill; ArtworkFillFragment finds the views and builds it. */
public final class ArtworkFillBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final MaterialTextView btnDraw;
    @NonNull public final ImageView buttonBack;
    @NonNull public final ImageView buttonSort;
    /**
     * A plain View, so any view type with that id fits.
     */
    @NonNull public final View divider;
    /**
     * A binding object rather than a View, so the views inside it are reached through it.
     */
    @NonNull public final EmptyViewBinding emptyView;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView rcvSketch;
    @NonNull public final TextView textViewTitle;

    /**
     * Every argument is annotated NonNull, so the caller must have found each view before building
     * the binding; nothing here checks it.
     */
    public ArtworkFillBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView btnDraw,
                              @NonNull ImageView buttonBack, @NonNull ImageView buttonSort, @NonNull View divider,
                              @NonNull EmptyViewBinding emptyView, @NonNull ProgressBar progressBar,
                              @NonNull RecyclerView rcvSketch, @NonNull TextView textViewTitle) {
        this.rootView = rootView; this.btnDraw = btnDraw; this.buttonBack = buttonBack; this.buttonSort = buttonSort;
        this.divider = divider; this.emptyView = emptyView; this.progressBar = progressBar; this.rcvSketch = rcvSketch;
        this.textViewTitle = textViewTitle;
    }

    @Override @NonNull
    public ConstraintLayout getRoot() { return rootView; }
}
