package app.ui.fill

import app.model.ColorOption

/**
 * Applies the latest option to every color item, so null clears it on all of them.
 */
class ColorPaletteCollector(
    val owner: ColorPaletteFragment,
) : suspend (ColorOption?) -> Unit {

    override suspend fun invoke(options: ColorOption?) {

                val adapter = owner.getAdapter()

                val items = owner.getAdapter().currentList
                val updated = items.map { current ->
                    current.copy(option = options)
                }
                adapter.submitList(updated)

    }
}
