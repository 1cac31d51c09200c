/*
 * Star-based rating view that inflates its layout into itself and registers itself, as an
 * AppRatingView, as listener of a RatingGroupBinder built over the llCustomRating group.
 */
package com.bg.common.rate

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import app.rating.AppRatingView
import app.rating.RatingGroupBinder

import com.privivik.coloring.game.R

class ApplicationRatingBar(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0), AppRatingView {

    var onRateListener: ((Int) -> Unit)? = null
    var rating: Float = 0f

    init {
        // Inflating first lets findViewById below find llCustomRating.
        inflate(context, R.layout.star_group, this)

        val ratingView: ViewGroup = findViewById(R.id.llCustomRating)
        RatingGroupBinder(ratingView, 1).apply {
            this.listener = this@ApplicationRatingBar
        }
    }


}
