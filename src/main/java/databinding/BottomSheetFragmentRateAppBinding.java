/*
 * Holds the rate sheet's root LinearLayout and its three views. There is no inflate or bind; the
 * public constructor checks nothing, so the caller must pass views from one inflated layout and
 * keep the @NonNull promises itself.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.bg.common.rate.EmojiRatingBar;
import com.google.android.material.textview.MaterialTextView;

/** View binding of bottom_sheet_fragment_rate_app; RateAppBottomSheetFragment looks its views up itself. */
public final class BottomSheetFragmentRateAppBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView buttonRateApp;
    @NonNull public final EmojiRatingBar ratingBar;
    @NonNull public final MaterialTextView textAppName;

    public BottomSheetFragmentRateAppBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonRateApp,
            @NonNull EmojiRatingBar ratingBar, @NonNull MaterialTextView textAppName) {
        this.rootView = rootView;
        this.buttonRateApp = buttonRateApp;
        this.ratingBar = ratingBar;
        this.textAppName = textAppName;
    }

    /**
     * Returns the root passed to the constructor, the view the caller puts on screen.
     */
    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }
}
