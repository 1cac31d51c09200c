/*
 * Maps input through sin(πx): 0 gives 0, 0.5 gives 1, and 1 gives 0 again.
 */
package app.rating

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.sin

/** Goes out and back: the rating item's scale rises to its peak halfway and returns to rest. */
class PulseInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = sin(PI * input).toFloat()
}
