/*
 * Two drawing tools, brush and eraser, in that ordinal order.
 */
package tool

/** The drawing screen's tools: the brush paints with the chosen colour, the eraser clears. */
enum class DrawTool {
    BRUSH,
    ERASER
}
