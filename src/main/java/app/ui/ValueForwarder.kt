/*
 * Runs block once with the receiving scope, returning when it completes.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ValueForwarder(block: suspend CoroutineScope.() -> Unit) {
    block()
}
