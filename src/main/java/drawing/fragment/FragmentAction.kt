/*
 * Serves as a zero-argument function whose result depends on mode. Mode 0 builds a MusicAdapter,
 * modes 2 to 5 read one flag from the fragment's viewModel value, modes 1 and 6 run runAction and
 * return Unit, and any other mode returns the sketch. In mode 1, runAction shows a full-screen ad
 * and then continues with FragmentRunnable in mode 2. Otherwise it resets the canvas after taking
 * a snapshot of it.
 */
package drawing.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import adapters.MusicAdapter
import com.privivik.coloring.game.ui.draw.DrawingFragment
import kotlin.jvm.internal.Lambda
import snapshot.DrawingSnapshot
import utils.ViewUtils

// Lambda với mode inline
class FragmentAction(val fragment: DrawingFragment, val mode: Int) :
    Lambda<Any?>(0), kotlin.jvm.functions.Function0<Any?> {

    override fun invoke(): Any? = when (mode) {
        0 -> MusicAdapter(FragmentLambda(fragment, 0))

        1 -> { // run
            runAction()
        }

        // For example, mode 3 returns isFromListCategory and mode 5 falls through to isReset.
        2, 3, 4, 5 -> { // flags
            val args = fragment.viewModel.value
            when (mode) {
                2 -> args.isFromArtwork
                3 -> args.isFromListCategory
                4 -> args.isFromRecommend
                else -> args.isReset
            }
        }

        6 -> {
            runAction()
        }

        else -> fragment.viewModel.value.sketch
    }

    // Hàm chung chứa logic chạy
    fun runAction() {
        when (mode) {
            1 -> ViewUtils.showFullAd(fragment, "full_back_color", FragmentRunnable(fragment, 2))
            else -> {
                // Any mode other than 1 lands here, which from invoke means mode 6. Setting
                // canSkipSave makes FragmentLambda use the freshly loaded bitmap instead of the
                // saved preview.
                fragment.canSkipSave = true
                fragment.hasDrawn = false
                fragment.loadSketchImage(true)

                val drawingView = fragment.binding.drawingView

                // 3. Chỉ thực hiện nếu chưa trống
                if (!drawingView.isCleared) {
                    // 4. Lưu snapshot nếu có listener
                    val rect = Rect(0, 0, drawingView.drawingBitmap.width, drawingView.drawingBitmap.height)
                    drawingView.snapshotListener?.onSnapshot(
                        DrawingSnapshot(
                            Bitmap.createBitmap(drawingView.drawingBitmap),
                            rect
                        )
                    )
                    // 5. Xóa sạch trạng thái vẽ và bitmap hiển thị
                    drawingView.drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    drawingView.invalidate()
                    drawingView.isCleared = true
                }
            }
        }
    }
}
