/*
 * Implements a suspend function type, so it can be passed as a collector. Each list it receives
 * replaces what the tab's adapter holds.
 */
package app.diy

import com.privivik.coloring.game.data.model.Diy

/** Shows the loaded items of a DIY tab in its list. */
class CategoryCollector(val receiver: DiyListFragment) : suspend (List<Diy>) -> Unit {
    override suspend fun invoke(diys: List<Diy>) {
        receiver.diyAdapter.value.submitList(diys)
    }
}
