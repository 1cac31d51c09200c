/*
 * Adapts a target object to a one-argument Kotlin function so the emoji rating bar can report a
 * chosen rating back to the rate-app fragment. Kind 0 is the only branch that acts. It enables the
 * fragment's rate button and relabels it for the rating. Any other kind does nothing and returns
 * Unit.
 */
package app.rating

import android.widget.TextView
import com.privivik.coloring.game.R

/**
 * One-argument callback shared by several screens; [kind] selects which handler runs on [target].
 */
class ActionInvoker(
  val target: Any,
  val kind: Int
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val fragment = target as RateAppBottomSheetFragment
        val rating = p1 as Int
        (fragment.binding!!.buttonRateApp as TextView).setEnabled(true)
        // A rating of exactly 5 gets the store-rating label, and any other value gets the feedback
        // label, matching the path onClick takes.
        if (rating == 5) {
          (fragment.binding!!.buttonRateApp as TextView).setText(
              fragment.getString(R.string.common_action_rate_app_short)
          )
        } else {
          (fragment.binding!!.buttonRateApp as TextView).setText(
              fragment.getString(R.string.common_send_feedback)
          )
        }
      }
    }
    return Unit
  }
}
