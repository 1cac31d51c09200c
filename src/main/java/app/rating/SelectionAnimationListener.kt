/*
 * Marks the view selected when its animation starts and clears the selection when it ends. Both
 * mode values behave the same.
 */
package app.rating

import android.view.View
import android.view.animation.Animation

class SelectionAnimationListener(
  val view: View,
  val mode: Int
) : app.rating.AnimationListenerAdapter() {
  override fun onAnimationEnd(animation: Animation) {
    when (mode) {
      0 -> {
        view.setSelected(false)
      }
      else -> {
        view.setSelected(false)
        return
      }
    }
  }

  override fun onAnimationStart(animation: Animation) {
    when (mode) {
      0 -> {
        (view.setSelected(true))
      }
      else -> {
        view.setSelected(true)
        return
      }
    }
  }
}
