/*
 * One click listener serves several buttons of SaveSketchFragment, and kind chooses the action.
 * Kind 0 logs a home click and calls handleDone, 1 goes back, 2 saves the artwork, and any other
 * value shares the image at artworkPath. Every tracked event name switches on isBrushMode, so
 * brush and fill sessions are counted apart.
 */
package app.sketch

import android.view.View
import android.widget.Toast
import com.applovin.impl.adview.q_2
import com.privivik.coloring.game.R
import com.privivik.coloring.game.ui.sketch.SaveSketchFragment
import extensions.hasStoragePermission
import extensions.requestStoragePermission
import utils.trackEvent
import java.io.File
import kotlin.jvm.internal.l_2
import share.ShareHelper

class SaveSketchClickListener(
    val fragment: SaveSketchFragment,
    val kind: kotlin.Int
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (kind) {
      0 -> {
        trackEvent(fragment, if (fragment.isBrushMode()) "color_brush_complete_click_home" else "color_complete_click_home")
        fragment.handleDone()
      }
      1 -> {
        fragment.onBackClicked()
      }
      2 -> {
        trackEvent(fragment, if (fragment.isBrushMode()) "color_brush_complete_click_download" else "color_complete_click_download")
        val eventName = if (fragment.isBrushMode()) "save_success_draw" else "save_success_fill"
        // With permission the artwork file is handled at once, a toast is shown and the success
        // event is logged. Without it, the permission request is given a callback built from the
        // fragment and that same event name.
        if (hasStoragePermission(fragment)) {
          l_2.J(File(fragment.artworkPath.value as String))
          // context is null once the fragment is detached, and the toast is then skipped; the
          // success event at the next step is still logged.
          fragment.context?.let { ctx ->
            Toast.makeText(ctx, R.string.image_saved_text, Toast.LENGTH_SHORT).show()
          }
          trackEvent(fragment, eventName)
        } else {
          requestStoragePermission(fragment, q_2(26, fragment, eventName))
        }
      }
      else -> {
        trackEvent(fragment, if (fragment.isBrushMode()) "color_brush_complete_click_share" else "color_complete_click_share")
        fragment.context?.let { ctx ->
          ShareHelper.shareImage(ctx, fragment.artworkPath.value as String)
        }
      }
    }
  }
}
