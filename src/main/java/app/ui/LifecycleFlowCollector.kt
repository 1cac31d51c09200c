/*
 * Runs the collection only while the fragment is at least STARTED, starting it again on each start
 * and cancelling it on stop.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun <T> LifecycleFlowCollector(
    fragment: Fragment,
    flow: Flow<T>,
    block: suspend (T) -> Unit,
) {
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        StateFlowCollector(flow, block)
    }
}
