package imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Shows a picture bundled in the app's assets (a path under src/main/assets); an empty path clears the view. */
fun ImageView.loadAsset(path: String) {
    // Glide ties the request to this view, so a later load into the same view replaces it.
    Glide.with(this).load("file:///android_asset/$path").into(this)
}

/** Shows a picture file and hands its bitmap to onLoaded once it is shown. */
fun ImageView.loadFile(path: String, onLoaded: (Bitmap) -> Unit) {
    Glide.with(this).asBitmap().load(path).into(object : CustomViewTarget<ImageView, Bitmap>(this) {
        // The bitmap is set before onLoaded runs, so the callback sees it already shown.
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            view.setImageBitmap(resource)
            onLoaded(resource)
        }

        // On failure the error drawable, possibly null, replaces the picture and onLoaded is never
        // called.
        override fun onLoadFailed(errorDrawable: Drawable?) {
            view.setImageDrawable(errorDrawable)
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            view.setImageDrawable(placeholder)
        }
    })
}
