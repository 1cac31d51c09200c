/*
 * Builds a ViewLifecycleBlock from the fragment, container id and arguments. It passes that block,
 * the fragment's view lifecycle and the RESUMED state to j0_2.q0.
 */
package app.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import ql.j0_2

class ViewLifecycleSuspend(
    private val fragment: Fragment,
    private val containerId: Int,
    private val args: Bundle?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // viewLifecycleOwner throws IllegalStateException if the fragment currently has no view.
        val lifecycle: Lifecycle = fragment.viewLifecycleOwner.lifecycle
        val state = Lifecycle.State.RESUMED
        val block = ViewLifecycleBlock(fragment, containerId, args)
        j0_2.q0(lifecycle, state, block)
    }
}
