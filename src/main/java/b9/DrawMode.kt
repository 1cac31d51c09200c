/*
 * Picks between the two fill paths; the constants carry no data.
 */
package b9

/**
 * How ColourImageView fills a touched region: with the colour alone, or with the colour and the
 * chosen effect's pattern on top.
 */
enum class DrawMode {
    FILLCOLOR,
    FILL_COLOR_EFFECT
}
