/*
 * Copies each emitted effect option, null included, into every palette item and resubmits the list
 * so the fragment's rows redraw.
 */
package app.ui.fill

import app.model.EffectType

class ColorPaletteCollector(
    val owner: ColorPaletteFragment,
) : suspend (EffectType?) -> Unit {

    override suspend fun invoke(options: EffectType?) {

                val adapter = owner.getAdapter()

                val items = owner.getAdapter().currentList
                val updated = items.map { current ->
                    current.copy(option = options)
                }
                adapter.submitList(updated)

    }
}
