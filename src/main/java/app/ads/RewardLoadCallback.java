/*
 * Reward ad load callback that runs the optional onDone action on success and on failure, then
 * writes a debug log line that includes the error text on failure.
 */
package app.ads;

import android.util.Log;

import adunit.RewardAd;
import callbacks.RewardAdLoadCallback;

public final class RewardLoadCallback implements RewardAdLoadCallback {
    public final Runnable onDone;

    public RewardLoadCallback(Runnable onDone) {
        this.onDone = onDone;
    }

    @Override
    public final void onAdFailedToLoad(String error) {
        Runnable onDone = this.onDone;
        if (onDone != null) {
            // The same action runs for both outcomes, so the caller learns only that loading
            // ended, not whether it worked.
            onDone.run();
        }

        Log.d("TAG::", "reward ads onAdFailedToLoad : " + error);
    }

    @Override
    public final void onAdLoaded(RewardAd ad) {
        Runnable onDone = this.onDone;
        if (onDone != null) {
            onDone.run();
        }

        Log.d("TAG::", "reward ads onAdLoaded: ");
    }
}
