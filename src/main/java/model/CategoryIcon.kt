package model

/** One icon of the category strip: the category id, its two icon paths, and whether it is the chosen one. */
data class CategoryIcon(
    val id: Int,
    val iconSelected: String,
    val iconUnselected: String,
    val isSelected: Boolean
)
