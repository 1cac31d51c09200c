/*
 * Declaration order puts NEWEST at ordinal 0 and OLDEST at 1.
 */
package model

/** Order of the artworks list: newest saved first, or oldest first. */
enum class SortType {
    NEWEST,
    OLDEST,
}
