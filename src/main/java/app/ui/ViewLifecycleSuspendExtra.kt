/*
 * Same as ViewLifecycleSuspend, but it also carries a transitionId into a ViewLifecycleExtraBlock.
 * That block goes to j0_2.q0 with the fragment's view lifecycle and the RESUMED state.
 */
package app.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import ql.j0_2

class ViewLifecycleSuspendExtra(
    private val fragment: Fragment,
    private val containerId: Int,
    private val args: Bundle?,
    private val transitionId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Requires the fragment's view to exist, or viewLifecycleOwner throws
        // IllegalStateException.
        val lifecycle: Lifecycle = fragment.viewLifecycleOwner.lifecycle
        val state = Lifecycle.State.RESUMED
        val block = ViewLifecycleExtraBlock(fragment, containerId, args, transitionId)
        j0_2.q0(lifecycle, state, block)
    }
}
