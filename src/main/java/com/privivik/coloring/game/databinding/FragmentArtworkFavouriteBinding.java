package com.privivik.coloring.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.privivik.coloring.game.R;

/** View binding of fragment_artwork_favourite (the list is the root), written as the generator would. */
public final class FragmentArtworkFavouriteBinding implements ViewBinding {
    @NonNull private final RecyclerView rootView;
    @NonNull public final RecyclerView rcvSketch;

    private FragmentArtworkFavouriteBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rcvSketch) {
        this.rootView = rootView; this.rcvSketch = rcvSketch;
    }

    @Override @NonNull
    public RecyclerView getRoot() { return rootView; }

    @NonNull
    public static FragmentArtworkFavouriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_artwork_favourite, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentArtworkFavouriteBinding bind(@NonNull View rootView) {
        RecyclerView rcvSketch = (RecyclerView) rootView;
        return new FragmentArtworkFavouriteBinding(rcvSketch, rcvSketch);
    }
}
