package com.privivik.coloring.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;

/** View binding of activity_main, written as the generator would. */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final LayoutNoInternetBinding layoutNoInternet;
    @NonNull public final FragmentContainerView navHostFragment;
    @NonNull public final TextView viewNoInternet;

    private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull LayoutNoInternetBinding layoutNoInternet,
                                @NonNull FragmentContainerView navHostFragment, @NonNull TextView viewNoInternet) {
        this.rootView = rootView; this.layoutNoInternet = layoutNoInternet;
        this.navHostFragment = navHostFragment; this.viewNoInternet = viewNoInternet;
    }

    @Override @NonNull
    public FrameLayout getRoot() { return rootView; }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        View layoutNoInternet = ViewBindings.findChildViewById(rootView, R.id.layoutNoInternet);
        FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, R.id.navHostFragment);
        TextView viewNoInternet = ViewBindings.findChildViewById(rootView, R.id.viewNoInternet);
        if (layoutNoInternet == null || navHostFragment == null || viewNoInternet == null)
            throw new NullPointerException("Missing required view in activity_main");
        return new ActivityMainBinding((FrameLayout) rootView, LayoutNoInternetBinding.bind(layoutNoInternet),
                navHostFragment, viewNoInternet);
    }
}
