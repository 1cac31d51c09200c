/*
 * Loads the image at location using Glide with the owner's context, requesting size Int.MIN_VALUE
 * in both dimensions. It hands the result to an EmitterTarget wrapping the subscriber's emitter,
 * and callbacks run on the shared callback executor. Kind 0 passes location as given.
 */
package app.preview

import com.facebook.internal.i0_2

import app.executors.CallbackExecutors
import app.image.ImageOptions
import app.rx.OnSubscribe
import app.rxops.Emitter

class ImageLoader(
    private val owner: PreviewSaver,
    val location: String,
    val kind: Int
) : OnSubscribe {

    override fun subscribe(emitter: Emitter) {
        val dispatcher = CallbackExecutors.callbackExecutor
        when (kind) {
            0 -> {
                val request = com.bumptech.glide.b_2.d(owner.context)
                    .i()
                    .B(location)
                    .w(ImageOptions().withSize(Int.MIN_VALUE, Int.MIN_VALUE))
                request.A(EmitterTarget(emitter, 0), null, request, dispatcher)
            }
            else -> {
                // Any kind other than 0 first converts location through i0_2.T and tags the target
                // with 1 instead of 0.
                val request = com.bumptech.glide.b_2.d(owner.context)
                    .i()
                    .B(i0_2.T(location))
                    .w(ImageOptions().withSize(Int.MIN_VALUE, Int.MIN_VALUE))
                request.A(EmitterTarget(emitter, 1), null, request, dispatcher)
            }
        }
    }
}
