/*
 * Produces a blurred copy of a bitmap. It first draws a downscaled copy into a bitmap from the
 * pool, then blurs that copy with RenderScript's intrinsic blur. If RenderScript throws
 * RSRuntimeException, the blur runs on the CPU instead, as a horizontal pass and then a vertical
 * pass over a shared pixel array, each split into one task per executor thread. The disk cache key
 * includes radius and sampling, so changing either gives a separate cached result.
 */
package app.ads

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import bitmappool.BitmapPool
import java.security.MessageDigest
import java.util.concurrent.Callable
import kotlin.math.max
import kotlin.math.min

/**
 * Blurs a bitmap with [RenderScript]; if RenderScript fails, the blur runs on the CPU
 * in parallel tasks on [BlurExecutor].
 */
class BlurTransformation(params: BlurParams) : transform.BitmapTransform() {

    private val radius: Float = params.radius.toFloat()
    /**
     * A sampling of 0 makes transform pick the downsampling factor itself; any other value is used
     * directly as the divisor.
     */
    private val sampling: Int = params.sampling
    private val context: Context? = params.context

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val id = "BlurTransformation(radius=$radius, sampling=$sampling)"
        val data = id.toByteArray(cachekey.Encodings.CHARSET)
        messageDigest.update(data)
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val downSamplingFactor = if (sampling == 0) {
            val minSide = min(toTransform.width, toTransform.height)
            val maxSide = max(toTransform.width, toTransform.height)
            // Integer math: for 1000x500, 1000/500*100 gives 200. Height 500 exceeds 200, so the
            // loop runs with halves 500x250. Factor 1 passes (250>200, 500>200), factor 2 fails
            // (125), giving factor 2 and a 500x250 thumb.
            val minOutSize = maxSide / minSide * 100
            // Without a given sampling, double the factor while both half-sides stay above minOutSize
            if (toTransform.height <= minOutSize && toTransform.width <= minOutSize) {
                1
            } else {
                var factor = 1
                var width: Int = toTransform.width / 2
                var height: Int = toTransform.height / 2
                // The loop stops at the first factor for which either half-side divided by it is
                // no longer above minOutSize.
                while (height / factor > minOutSize && width / factor > minOutSize) {
                    factor *= 2
                }
                factor
            }
        } else sampling

        // Integer division truncates, so odd sizes lose up to one pixel per side.
        val thumb = pool.get(
            (toTransform.width / downSamplingFactor),
            (toTransform.height / downSamplingFactor),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(thumb)
        val scale = 1f / downSamplingFactor
        // Scaling by the reciprocal lets the full-size source, drawn at the origin, fill the
        // smaller thumb exactly.
        canvas.scale(scale, scale)
        val paint = Paint()
        // Bitmap filtering smooths the downscale, so fewer hard edges reach the blur.
        paint.flags = (Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        var rs: RenderScript? = null
        try {
            // A null context throws NullPointerException here, which the RSRuntimeException
            // handler below does not catch.
            rs = RenderScript.create(context!!.applicationContext)
            val input = Allocation.createFromBitmap(
                rs,
                thumb, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT
            )
            val output = Allocation.createTyped(rs, input.type)
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setRadius(radius)
            script.setInput(input)
            script.forEach(output)
            // The blurred result is copied back into thumb, which the RenderScript path then
            // returns.
            output.copyTo(thumb)
            //noinspection deprecation
            output.destroy()
            //noinspection deprecation
            script.destroy()
            input.destroy()
            rs.destroy()
        } catch (e: RSRuntimeException) {
            e.printStackTrace()
            val cpuCount = BlurExecutor.threadCount
            val w = thumb.width
            val h = thumb.height
            // Pixels are stored row by row with stride w, matching the getPixels call below.
            val currentPixels = IntArray(w * h)
            thumb.getPixels(currentPixels, 0, w, 0, 0, w, h)

            // Blur in two passes, each split across the executor's threads
            val cpuCount1 = BlurExecutor.threadCount
            val horizontalTasks = ArrayList<Callable<Void?>>(cpuCount1)
            val verticalTasks = ArrayList<Callable<Void?>>(cpuCount1)

            // One task per thread for each pass
            for (i in 0..<cpuCount1) {
                // Every task shares currentPixels and gets its own index i; the last argument is 1
                // for tasks in the horizontal list and 2 for tasks in the vertical list.
                horizontalTasks.add(
                    BlurTask(
                        w,
                        h,
                        radius.toInt(),
                        cpuCount,
                        currentPixels,
                        i,
                        1
                    )
                )
                verticalTasks.add(
                    BlurTask(
                        w,
                        h,
                        radius.toInt(),
                        cpuCount,
                        currentPixels,
                        i,
                        2
                    )
                )
            }
            try {
                // invokeAll blocks until all its tasks finish, so the vertical pass reads only
                // pixels that the horizontal pass has fully written.
                BlurExecutor.executor.invokeAll(horizontalTasks)
                BlurExecutor.executor.invokeAll(verticalTasks)
            } catch (ex: InterruptedException) {
                // An interrupt during either pass reaches the caller as a NullPointerException.
                throw NullPointerException("blur(...)")
            }


            // Create new bitmap with blurred pixels
            return Bitmap.createBitmap(currentPixels, w, h, Bitmap.Config.ARGB_8888)
        }
        // Only the RenderScript path reaches here; the CPU path returns a new bitmap built from
        // currentPixels.
        return thumb
    }
}
