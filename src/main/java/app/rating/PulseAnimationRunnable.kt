/*
 * Runs a half-second pulse on a view: a ScaleAnimation grows it from 1x to 1.5x, shaped by
 * PulseInterpolator, while a SelectionAnimationListener keeps the view selected for the
 * animation's span. Both mode branches build the same animation and differ only in the mode handed
 * to the listener.
 */
package app.rating

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

public class PulseAnimationRunnable(view: View, mode: Int) :
    Runnable {
  val mode: Int = mode

  /**
   * Animation length in milliseconds.
   */
  val duration: Int = 500

  val view: View = view

  public override fun run(): Unit {
    when (mode) {
      0 -> {
        // Pivots of 0.5 relative to self scale around the view's centre, so it grows evenly on all
        // sides.
        val animation: Animation = ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)
        animation.setInterpolator(PulseInterpolator())
        animation.setDuration(duration.toLong())
        animation.setAnimationListener(
            SelectionAnimationListener(
                view,
                0
            )
        )
        view.startAnimation(animation)
      }
      else -> {
        val animation: Animation = ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)
        animation.setInterpolator(PulseInterpolator())
        animation.setDuration(duration.toLong())
        animation.setAnimationListener(
            SelectionAnimationListener(
                view,
                1
            )
        )
        view.startAnimation(animation)
      }
    }

  }
}
