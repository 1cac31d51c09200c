/*
 * Each entry's list is fixed when the enum is built; entries yields the palettes in declaration
 * order.
 */
package w8

/** The palettes of the fill screen, one pager page each. */
enum class ColorPalettes(val colors: List<ColorItem>) {
    /**
     * The last BASIC item is a rainbow item; its bitmap ignores its color value and paints the hue
     * band.
     */
    BASIC(
        listOf(
            ColorItem(0xFFE53935.toInt()), ColorItem(0xFFFB8C00.toInt()), ColorItem(0xFFFDD835.toInt()),
            ColorItem(0xFF43A047.toInt()), ColorItem(0xFF1E88E5.toInt()), ColorItem(0xFF8E24AA.toInt()),
            ColorItem(0xFFFFFFFF.toInt(), useRainbow = true)
        )
    ),
    /**
     * PASTEL and EARTH have six items each and no rainbow item.
     */
    PASTEL(
        listOf(
            ColorItem(0xFFF8BBD0.toInt()), ColorItem(0xFFFFE0B2.toInt()), ColorItem(0xFFFFF9C4.toInt()),
            ColorItem(0xFFC8E6C9.toInt()), ColorItem(0xFFBBDEFB.toInt()), ColorItem(0xFFE1BEE7.toInt())
        )
    ),
    EARTH(
        listOf(
            ColorItem(0xFF795548.toInt()), ColorItem(0xFFA1887F.toInt()), ColorItem(0xFF607D8B.toInt()),
            ColorItem(0xFF9E9E9E.toInt()), ColorItem(0xFF33691E.toInt()), ColorItem(0xFF004D40.toInt())
        )
    )
}
