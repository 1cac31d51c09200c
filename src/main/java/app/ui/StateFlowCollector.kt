/*
 * Collects flow, cancelling a still-running block whenever a newer value arrives.
 */
package app.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun <T> StateFlowCollector(flow: Flow<T>, block: suspend (T) -> Unit) {
    flow.collectLatest(block)
}
