/*
 * Acts as a one-argument callback whose cast of p1 and whose action depend on mode. Mode 0 marks
 * the chosen MusicItem as selected in the audio list and logs it. Modes 1 and 2 submit new music
 * or color lists. Mode 3 finishes the main view model and shows a full-screen ad before continuing
 * with the path. Any other mode sets the drawing background from a bitmap.
 */
package drawing.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.applovin.impl.adview.q_2
import com.privivik.coloring.game.ui.draw.DrawingFragment
import kotlin.jvm.internal.Lambda
import model.MusicItem
import tracking.SelectionTracker
import utils.ViewUtils
import views.hide

// Lambda với mode inline
class FragmentLambda(val fragment: DrawingFragment, val mode: Int) :
    Lambda<Unit>(1), kotlin.jvm.functions.Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> { // Music item lambda
                val music = p1 as MusicItem
                ViewUtils.logEventAudio(fragment, "dialog_music_select_song")
                // Each item is rebuilt: items equal to the chosen one get true and all others get
                // false, so an earlier selection is replaced.
                val list = fragment.audioAdapter.value
                    .currentList
                    .map { MusicItem.withSelected(it, it == music) }

                // 1. submit list đã chọn để UI update
                fragment.audioAdapter.value.submitList(list)

                // 2. cập nhật SelectionTracker
                SelectionTracker.logSelection(music.path)
            }

            1 -> { // music submit
                fragment.audioAdapter.value.submitList(p1 as List<MusicItem>?)
            }

            2 -> { // color submit
                fragment.colorAdapter.value.submitList(p1 as List<Int?>?)
                fragment.binding.rvColor.layoutManager?.y0(1073741833)
            }

            3 -> { // full color
                val path = p1 as String
                fragment.mainViewModel.value.finish()
                ViewUtils.showFullAd(fragment, "full_color", q_2(21, fragment, path))
            }

            else -> { // bitmap loaded
                val bitmap = p1 as Bitmap
                fragment.binding.progressBar.hide()
                // The saved preview replaces the loaded bitmap only when its path is non-empty and
                // canSkipSave is false. After a reset sets canSkipSave, the loaded bitmap is used
                // instead.
                if (!fragment.sketch.localPreviewPath.isNullOrEmpty() && fragment.canSkipSave == false) {
                    val previewBitmap =
                        BitmapFactory.decodeFile(fragment.sketch.localPreviewPath)
                    fragment.binding.drawingView.setBackgroundImage(previewBitmap)
                } else {
                    fragment.binding.drawingView.setBackgroundImage(bitmap)
                }
            }
        }
    }
}
