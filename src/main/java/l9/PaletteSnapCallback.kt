/*
 * Adapts a lambda to SnapPositionListener, passing each snapped position to onSnap unchanged.
 */
package l9

import app.ui.SnapPositionListener

/** Hands the snapped colour's position to [onSnap]. */
class PaletteSnapCallback(private val onSnap: (Int) -> Unit) : SnapPositionListener {
    override fun onPositionChanged(position: Int) = onSnap(position)
}
