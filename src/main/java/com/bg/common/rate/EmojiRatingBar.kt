/*
 * Emoji rating view that inflates its emoji layout into itself and wraps the llCustomRating group
 * in a RatingGroupBinder that reports to this view.
 */
package com.bg.common.rate

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import app.rating.EmojiRatingView
import app.rating.RatingGroupBinder

import com.privivik.coloring.game.R

class EmojiRatingBar(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0), EmojiRatingView {

    var onRateListener: ((Int) -> Unit)? = null
    var rating: Float = 0f

    init {
        inflate(context, R.layout.emoj_rate_group, this)

        // Throws if the layout lacks llCustomRating, since the declared non-null type rejects a
        // null lookup result.
        val ratingView: ViewGroup = findViewById(R.id.llCustomRating)
        RatingGroupBinder(ratingView, 0).apply {
            this.listener = this@EmojiRatingBar
        }
    }
}
