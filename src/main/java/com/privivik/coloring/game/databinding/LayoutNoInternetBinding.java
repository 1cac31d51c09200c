package com.privivik.coloring.game.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.privivik.coloring.game.R;

/** View binding of layout_no_internet, written as the generator would. */
public final class LayoutNoInternetBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final MaterialButton btnSettings;

    private LayoutNoInternetBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSettings) {
        this.rootView = rootView; this.btnSettings = btnSettings;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static LayoutNoInternetBinding bind(@NonNull View rootView) {
        MaterialButton btnSettings = ViewBindings.findChildViewById(rootView, R.id.btnSettings);
        if (btnSettings == null) throw new NullPointerException("Missing required view in layout_no_internet");
        return new LayoutNoInternetBinding((LinearLayout) rootView, btnSettings);
    }
}
