/*
 * Subclasses supply id and name, and isLock stays false unless a subclass overrides it.
 */
package ya

/** A category of the colour palette (plain, gradient, texture or recent): what the palette lists. */
abstract class ColorCategoryBase {
    abstract val id: Int
    abstract val name: String
    open val isLock: Boolean = false
}
