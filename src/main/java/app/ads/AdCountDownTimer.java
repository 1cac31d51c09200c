/*
 * Countdown for a native ad fragment whose behaviour depends on mode. In mode 0, each tick writes
 * the whole seconds left into the ad's countdown text and hides the close icon, and finishing
 * calls the fragment's startCountDown. Any other mode ignores ticks and, on finish, has the
 * fragment update its close button. Each callback first checks that the fragment is not detached,
 * and each view lookup is null-checked because the binding or ad view may be absent.
 */
package app.ads;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.veltelix.ads.NativeAdView;
import com.privivik.coloring.game.R;

import databinding.FullscreenNativeBinding;

public final class AdCountDownTimer extends CountDownTimer {
    public final int mode;
    public final NativeAdFragment owner;

    public AdCountDownTimer(NativeAdFragment owner, long millisInFuture, int mode) {
        // A 1000 ms interval makes onTick fire about once a second for the whole of
        // millisInFuture.
        super(millisInFuture, 1000L);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        int mode = this.mode;
        NativeAdFragment owner = this.owner;
        switch(mode) {
            case 0:
                // A detached fragment is skipped, so a timer that finishes late does not touch a
                // fragment that has left its activity.
                if (!owner.isDetached()) {
                    int flags = NativeAdFragment.FLAGS;
                    owner.startCountDown();
                }

                return;
            default:
                if (!owner.isDetached()) {
                    int flags = NativeAdFragment.FLAGS;
                    owner.updateCloseButton();
                }

        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch(this.mode) {
            case 0:
                NativeAdFragment owner = this.owner;
                if (!owner.isDetached()) {
                    FullscreenNativeBinding holder = owner.getBinding();
                    if (holder != null) {
                        View adView = (NativeAdView) holder.getNativeAd();
                        if (adView != null) {
                            TextView countDownView = (TextView) adView.findViewById(R.id.tvCountDown);
                            if (countDownView != null) {
                                countDownView.setVisibility(View.VISIBLE);
                                // Integer division truncates, so 4999 ms left shows 4 and anything
                                // under 1000 ms shows 0.
                                countDownView.setText(String.valueOf(millisUntilFinished / 1000L));
                            }
                        }
                    }

                    // The binding is fetched again and the close icon is set INVISIBLE, which
                    // keeps its layout space, on every tick while the countdown runs.
                    holder = owner.getBinding();
                    if (holder != null) {
                        View adView = (NativeAdView) holder.getNativeAd();
                        if (adView != null) {
                            View closeView = adView.findViewById(R.id.imageClose);
                            if (closeView != null) {
                                closeView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            // Mode 0 falls through into this empty default, so the fall-through changes nothing.
            default:
        }
    }
}
