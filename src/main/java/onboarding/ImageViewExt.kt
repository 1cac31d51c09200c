/*
 * Glide extension that shows a drawable resource in an ImageView.
 */
package onboarding

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * Loads a drawable resource into this view through Glide.
 */
fun ImageView.loadImage(@DrawableRes resId: Int) {
    Glide.with(this).load(resId).into(this)
}
