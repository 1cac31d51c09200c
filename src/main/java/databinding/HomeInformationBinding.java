/*
 * Holds a screen's root, a button and a list, all passed to a public constructor. There is no
 * inflate or bind, so the caller must find each view itself, and nothing here checks that they
 * exist.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** View binding of fragment_home_information; HomeInformationFragment looks its views up itself. */
public final class HomeInformationBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final MaterialButton btnPractice;
    @NonNull public final RecyclerView rcvInformation;

    public HomeInformationBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnPractice,
                                  @NonNull RecyclerView rcvInformation) {
        this.rootView = rootView; this.btnPractice = btnPractice; this.rcvInformation = rcvInformation;
    }

    /**
     * Narrows the View that ViewBinding declares to the root's ConstraintLayout type.
     */
    @Override @NonNull
    public ConstraintLayout getRoot() { return rootView; }
}
