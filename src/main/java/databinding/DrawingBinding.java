/*
 * Binds the drawing screen: the DrawingView, its brush, eraser, undo, redo, reset, tool and done
 * buttons, the colour and audio lists, the brush seekbar, the audio switch, a banner frame and a
 * NativeAdView. Both inflate overloads end in bind, which looks up all twenty views in a fixed
 * order and stops at the first one missing. The private constructor is reached only from bind, so
 * every public field is non-null once an instance exists; getRoot hands back the LinearLayout root
 * for the caller to show.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.drawingview.DrawingView;
import com.privivik.coloring.game.R;
import com.veltelix.ads.NativeAdView;

/** View binding of layout/drawing, the drawing screen. */
public final class DrawingBinding implements ViewBinding {
    /**
     * The root is kept private and reached only through getRoot.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final FrameLayout banner;
    @NonNull public final TextView buttonBack;
    @NonNull public final TextView buttonBrush;
    @NonNull public final TextView buttonDone;
    @NonNull public final TextView buttonEraser;
    @NonNull public final TextView buttonMucsic;
    @NonNull public final TextView buttonRedo;
    @NonNull public final TextView buttonReset;
    @NonNull public final TextView buttonTool1;
    @NonNull public final TextView buttonTool2;
    @NonNull public final TextView buttonTool3;
    @NonNull public final TextView buttonTool4;
    @NonNull public final TextView buttonUndo;
    @NonNull public final DrawingView drawingView;
    @NonNull public final LinearLayout layoutAudio;
    @NonNull public final RecyclerView listAudio;
    @NonNull public final NativeAdView nativeAdView;
    @NonNull public final RecyclerView recyclerViewListColor;
    @NonNull public final SeekBar seekbarBrushSize;
    @NonNull public final SwitchCompat switchAudio;

    /**
     * Private and called only from bind, after every lookup has succeeded.
     */
    private DrawingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout banner,
            @NonNull TextView buttonBack, @NonNull TextView buttonBrush, @NonNull TextView buttonDone,
            @NonNull TextView buttonEraser, @NonNull TextView buttonMucsic, @NonNull TextView buttonRedo,
            @NonNull TextView buttonReset, @NonNull TextView buttonTool1, @NonNull TextView buttonTool2,
            @NonNull TextView buttonTool3, @NonNull TextView buttonTool4, @NonNull TextView buttonUndo,
            @NonNull DrawingView drawingView, @NonNull LinearLayout layoutAudio,
            @NonNull RecyclerView listAudio, @NonNull NativeAdView nativeAdView,
            @NonNull RecyclerView recyclerViewListColor, @NonNull SeekBar seekbarBrushSize,
            @NonNull SwitchCompat switchAudio) {
        this.rootView = rootView;
        this.banner = banner;
        this.buttonBack = buttonBack;
        this.buttonBrush = buttonBrush;
        this.buttonDone = buttonDone;
        this.buttonEraser = buttonEraser;
        this.buttonMucsic = buttonMucsic;
        this.buttonRedo = buttonRedo;
        this.buttonReset = buttonReset;
        this.buttonTool1 = buttonTool1;
        this.buttonTool2 = buttonTool2;
        this.buttonTool3 = buttonTool3;
        this.buttonTool4 = buttonTool4;
        this.buttonUndo = buttonUndo;
        this.drawingView = drawingView;
        this.layoutAudio = layoutAudio;
        this.listAudio = listAudio;
        this.nativeAdView = nativeAdView;
        this.recyclerViewListColor = recyclerViewListColor;
        this.seekbarBrushSize = seekbarBrushSize;
        this.switchAudio = switchAudio;
    }

    /**
     * Returns the LinearLayout root given to the constructor.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as passing a null parent and false: the root comes back detached.
     */
    @NonNull
    public static DrawingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is always false here; attaching happens below through addView, so the
        // root still gets layout params built from parent when one is given.
        View root = inflater.inflate(R.layout.drawing, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws with the root already added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static DrawingBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the id that was not found.
        int id;
        // The labelled block lets any failed lookup jump straight to the error below; only a
        // complete set of views reaches the return inside it.
        missingId: {
            id = R.id.banner;
            // Each lookup's generic result is cast on assignment, so an id that names a view of
            // another type throws ClassCastException instead of breaking out.
            FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) break missingId;
            id = R.id.buttonBack;
            TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) break missingId;
            id = R.id.buttonBrush;
            TextView buttonBrush = ViewBindings.findChildViewById(rootView, id);
            if (buttonBrush == null) break missingId;
            id = R.id.buttonDone;
            TextView buttonDone = ViewBindings.findChildViewById(rootView, id);
            if (buttonDone == null) break missingId;
            id = R.id.buttonEraser;
            TextView buttonEraser = ViewBindings.findChildViewById(rootView, id);
            if (buttonEraser == null) break missingId;
            id = R.id.buttonMucsic;
            TextView buttonMucsic = ViewBindings.findChildViewById(rootView, id);
            if (buttonMucsic == null) break missingId;
            id = R.id.buttonRedo;
            TextView buttonRedo = ViewBindings.findChildViewById(rootView, id);
            // Example: if buttonRedo is absent, the break leaves id at R.id.buttonRedo, so the
            // error names it and buttonReset onward are never looked up.
            if (buttonRedo == null) break missingId;
            id = R.id.buttonReset;
            TextView buttonReset = ViewBindings.findChildViewById(rootView, id);
            if (buttonReset == null) break missingId;
            id = R.id.buttonTool1;
            TextView buttonTool1 = ViewBindings.findChildViewById(rootView, id);
            if (buttonTool1 == null) break missingId;
            id = R.id.buttonTool2;
            TextView buttonTool2 = ViewBindings.findChildViewById(rootView, id);
            if (buttonTool2 == null) break missingId;
            id = R.id.buttonTool3;
            TextView buttonTool3 = ViewBindings.findChildViewById(rootView, id);
            if (buttonTool3 == null) break missingId;
            id = R.id.buttonTool4;
            TextView buttonTool4 = ViewBindings.findChildViewById(rootView, id);
            if (buttonTool4 == null) break missingId;
            id = R.id.buttonUndo;
            TextView buttonUndo = ViewBindings.findChildViewById(rootView, id);
            if (buttonUndo == null) break missingId;
            id = R.id.drawingView;
            DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
            if (drawingView == null) break missingId;
            id = R.id.layoutAudio;
            LinearLayout layoutAudio = ViewBindings.findChildViewById(rootView, id);
            if (layoutAudio == null) break missingId;
            id = R.id.listAudio;
            RecyclerView listAudio = ViewBindings.findChildViewById(rootView, id);
            if (listAudio == null) break missingId;
            id = R.id.nativeAdView;
            NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdView == null) break missingId;
            id = R.id.recyclerViewListColor;
            RecyclerView recyclerViewListColor = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewListColor == null) break missingId;
            id = R.id.seekbarBrushSize;
            SeekBar seekbarBrushSize = ViewBindings.findChildViewById(rootView, id);
            if (seekbarBrushSize == null) break missingId;
            id = R.id.switchAudio;
            SwitchCompat switchAudio = ViewBindings.findChildViewById(rootView, id);
            if (switchAudio == null) break missingId;
            // Arguments follow the constructor's parameter order; many are TextViews, so the
            // compiler would not catch two swapped ones. The cast requires the layout's root to be
            // a LinearLayout.
            return new DrawingBinding((LinearLayout) rootView, banner, buttonBack, buttonBrush,
                    buttonDone, buttonEraser, buttonMucsic, buttonRedo, buttonReset, buttonTool1,
                    buttonTool2, buttonTool3, buttonTool4, buttonUndo, drawingView, layoutAudio,
                    listAudio, nativeAdView, recyclerViewListColor, seekbarBrushSize, switchAudio);
        }
        // getResourceName turns the numeric id into the resource's full name, with package, type
        // and entry, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only after a break, never after the return above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
