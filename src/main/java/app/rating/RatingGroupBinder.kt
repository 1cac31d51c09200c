/*
 * Turns each child of a ViewGroup tagged "rate" into a clickable rating item, numbering it by its
 * position and starting staggered pulse animations. A click clears every item's animation and
 * updates which items look selected. If listener is set, the click also stores the 1-based rating
 * on the bar and passes it to the bar's onRateListener. In mode 1, every item up to the clicked
 * one is selected, like stars. Other modes select only the clicked item.
 */
package app.rating

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bg.common.rate.ApplicationRatingBar
import com.bg.common.rate.EmojiRatingBar
import com.privivik.coloring.game.R

class RatingGroupBinder(
  view: ViewGroup,
  mode: Int
) : View.OnClickListener {
  val mode: Int = mode

  /**
   * Set from outside. onClick casts it to the bar type that matches mode; when it is null, a click
   * only changes selection.
   */
  var listener: Any? = null

  val ratings: java.util.ArrayList<View> = java.util.ArrayList<View>()

  init {
    // Children tagged "rate" become the rating items; each one pulses 100 ms after the previous.
    if (mode != 1) {
      val childCount: Int = view.getChildCount()
      var delay: Int = 0
      for (index in 0 until childCount) {
        val child: View = view.getChildAt(index)
        if ("rate" == child.getTag()) {
          // Non-star modes give image items the emoji background, while the star branch below sets
          // a selector image instead.
          if (child is ImageView) {
            child.setBackgroundResource(R.drawable.bg_emoji_item)
          }

          // The id is the item's index in ratings, so onClick maps a click straight to a position;
          // for example, the third tagged child gets id 2 and yields rating 3.
          child.setId(this.ratings.size)
          child.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
          child.setSelected(false)
          child.setOnClickListener(this)
          this.ratings.add(child)
          this.animateItem(child, delay)
          delay += 100
        }
      }
    } else {
      val childCount: Int = view.getChildCount()
      var delay: Int = 0
      for (index in 0 until childCount) {
        val child: View = view.getChildAt(index)
        if ("rate" == child.getTag()) {
          if (child is ImageView) {
            child.setImageResource(R.drawable.bg_start_selector)
          }

          child.setId(this.ratings.size)
          child.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
          child.setSelected(false)
          child.setOnClickListener(this)
          this.ratings.add(child)
          this.animateItem(child, delay)
          delay += 100
        }
      }
    }
  }

  fun animateItem(view: View, delay: Int): Unit {
    when (mode) {
      0 -> {
        view.postDelayed(PulseAnimationRunnable(view, 0), delay.toLong())
      }
      else -> {
        view.postDelayed(PulseAnimationRunnable(view, 1), delay.toLong())
        return
      }
    }
  }

  public override fun onClick(view: View): Unit {
    // Every mode other than 1 falls into branch 0.
    when (if (mode != 1) 0 else mode) {
      0 -> {
        val id: Int = view.getId()
        for (index in 0 until ratings.size) {
          ratings.get(index).clearAnimation()
          // Only the clicked item stays selected.
          ratings.get(index).setSelected(index == id)
        }

        val ratingView: EmojiRatingView? = this.listener as EmojiRatingView?
        if (ratingView != null) {
          val rating: Int = id + 1
          val bar: EmojiRatingBar = ratingView as EmojiRatingBar
          bar.rating = rating.toFloat()
          bar.onRateListener?.invoke(rating)
        }
      }
      else -> {
        val id: Int = view.getId()
        for (index in 0 until ratings.size) {
          ratings.get(index).clearAnimation()
          // Star fill: clicking id 2 selects items 0, 1 and 2.
          ratings.get(index).setSelected(index <= id)
        }

        val ratingView: AppRatingView? = this.listener as AppRatingView?
        if (ratingView != null) {
          val rating: Int = id + 1
          val bar: ApplicationRatingBar = ratingView as ApplicationRatingBar
          bar.rating = rating.toFloat()
          bar.onRateListener?.invoke(rating)
        }
      }
    }

  }
}
