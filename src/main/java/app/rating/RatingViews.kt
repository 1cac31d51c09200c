package app.rating

/** A star rating bar that RatingGroupBinder reports to (com.bg.common.rate.ApplicationRatingBar). */
interface AppRatingView

/** An emoji rating bar that RatingGroupBinder reports to (com.bg.common.rate.EmojiRatingBar). */
interface EmojiRatingView
