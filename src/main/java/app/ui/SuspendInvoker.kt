/*
 * Adapts a no-argument suspend block to a suspend function taking a scope, which it ignores.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

class SuspendInvoker(private val block: suspend () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block()
    }
}
