/*
 * Implemented by whatever must react when the centred item changes.
 */
package app.ui

/** Hears the adapter position of the item a snap helper centres. */
interface SnapPositionListener {
    fun onPositionChanged(position: Int)
}
