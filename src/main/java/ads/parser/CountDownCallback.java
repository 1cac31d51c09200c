/*
 * Hands an asynchronous string result to a waiting thread. Success stores the result in the
 * target's value and failure stores null. In both cases the latch is counted down, releasing a
 * thread that awaits it.
 */
package ads.parser;

import androidx.annotation.NonNull;

import java.util.concurrent.CountDownLatch;

public final class CountDownCallback implements ResultCallback<String> {
    public final media.VideoFile target;
    public final CountDownLatch latch;

    public CountDownCallback(media.VideoFile target, CountDownLatch latch) {
        this.target = target;
        this.latch = latch;
    }

    @Override
    public final void onSuccess(@NonNull String result) {
        media.VideoFile videoFile = target;
        videoFile.value = result;
        latch.countDown();
    }

    @Override
    public final void onFailure() {
        // Because the success result is non-null, a null value tells the waiter that the call
        // failed.
        target.value = null;
        latch.countDown();
    }
}
