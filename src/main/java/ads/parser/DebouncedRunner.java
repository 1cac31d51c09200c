/*
 * Collects runnables and schedules a single flushTask on the main thread delayMillis after the
 * first one is queued; sharedInstance uses 1000 ms. flushTask is a TaskDispatcher built with this
 * runner and type 0. post and cancel synchronize on the instance.
 */
package ads.parser;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.WeakHashMap;

public final class DebouncedRunner implements Closeable {

    public static final DebouncedRunner sharedInstance = new DebouncedRunner(1000);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Weak keys let a queued runnable be garbage-collected once nothing else references it. The
     * Boolean value only marks presence.
     */
    public final WeakHashMap<Runnable, Boolean> pendingTasks = new WeakHashMap<>();

    public final TaskDispatcher flushTask;
    public final int delayMillis;

    public DebouncedRunner(int delayMillis) {
        this.delayMillis = delayMillis;
        flushTask = new TaskDispatcher(this, 0);
    }

    public final void post(Runnable runnable) {
        synchronized (this) {
            // The size is read before put, so adding a second runnable or re-posting a queued one
            // leaves the single scheduled flush alone. Example: posting A then B schedules once.
            int oldSize = pendingTasks.size();
            Object value = pendingTasks.put(runnable, true);
            // the flush is scheduled only when the first task is added
            if (value == null && oldSize == 0) {
                mainHandler.postDelayed(flushTask, delayMillis);
            }
        }
    }

    public final void cancel(Runnable runnable) {
        synchronized (this) {
            pendingTasks.remove(runnable);
            // The scheduled flush is removed only when the last runnable goes, so remaining tasks
            // still get flushed.
            if (pendingTasks.size() == 0) {
                mainHandler.removeCallbacks(flushTask);
            }
        }
    }

    @Override
    public final void close() {
        // Drops all queued runnables and the pending flush. A later post finds the set empty and
        // schedules again.
        pendingTasks.clear();
        mainHandler.removeCallbacks(flushTask);
    }
}
