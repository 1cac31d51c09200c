/*
 * Each frame shape carries its own margin: RATIO_9_16 has 10 and RATIO_1_1 has 18.
 */
package frame

/** The frame shapes a picture can be set in, with the picture's side margin (dp) inside the frame. */
enum class FrameRatio(val sideMargin: Float) {
    RATIO_9_16(10f),
    RATIO_1_1(18f)
}
