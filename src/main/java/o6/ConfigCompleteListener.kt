/*
 * Runs the queued action after a fetch task completes, whatever its result.
 */
package o6

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Runs the container's pending action once the fetch has completed either way, then clears it.
 */
class ConfigCompleteListener(private val container: ConfigContainer) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        val action = container.pendingAction
        // Cleared before running, so each queued action runs at most once.
        container.pendingAction = null
        action?.run()
    }
}
