/*
 * Rx consumer whose behaviour is chosen by kind. Kind 15 discards every value, kind 16 forwards a
 * Throwable unchanged to RxJavaPlugins.onError, and kind 17 requests unbounded demand from a
 * Subscription. Kinds 0 to 14 print the stack trace, and any other kind wraps the error in
 * OnErrorNotImplementedException before handing it to RxJavaPlugins. The companion shares one
 * instance each for kinds 0 to 14.
 */
package app.sketch2

import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.plugins.RxJavaPlugins

class ThrowableConsumer(private val kind: Int) : io.reactivex.functions.Consumer<Any?> {

    /**
     * Only accept calls this for kinds other than 15 and 17, so the wrapping branch is reached by
     * kinds above 17 or below 0. For example, kind 20 reaches the else branch in accept and then
     * the wrapping branch here.
     */
    fun logError(e: Throwable) {
        when (kind) {
            in 0..14 -> e.printStackTrace()
            16 -> RxJavaPlugins.onError(e)
            else -> RxJavaPlugins.onError(OnErrorNotImplementedException(e))
        }
    }

    override fun accept(o: Any?) {
        when (kind) {
            // kind 15 ignores every value
            15 -> Unit
            16 -> logError(o as Throwable)
            // Requesting Long.MAX_VALUE is the Reactive Streams way to ask for an unlimited number
            // of items.
            17 -> (o as org.reactivestreams.Subscription).request(Long.MAX_VALUE)
            else -> logError(o as Throwable)
        }
    }

    /**
     * Shared instances exist only for kinds 0 to 14; kinds 15, 16 and 17 are built with the
     * constructor.
     */
    companion object {
        @JvmField val CONSUMER_0 = ThrowableConsumer(0)
        @JvmField val CONSUMER_1 = ThrowableConsumer(1)
        @JvmField val CONSUMER_2 = ThrowableConsumer(2)
        @JvmField val CONSUMER_3 = ThrowableConsumer(3)
        @JvmField val CONSUMER_4 = ThrowableConsumer(4)
        @JvmField val CONSUMER_5 = ThrowableConsumer(5)
        @JvmField val CONSUMER_6 = ThrowableConsumer(6)
        @JvmField val CONSUMER_7 = ThrowableConsumer(7)
        @JvmField val CONSUMER_8 = ThrowableConsumer(8)
        @JvmField val CONSUMER_9 = ThrowableConsumer(9)
        @JvmField val CONSUMER_10 = ThrowableConsumer(10)
        @JvmField val CONSUMER_11 = ThrowableConsumer(11)
        @JvmField val CONSUMER_12 = ThrowableConsumer(12)
        @JvmField val CONSUMER_13 = ThrowableConsumer(13)
        @JvmField val CONSUMER_14 = ThrowableConsumer(14)
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 15 reports the name EmptyConsumer; other kinds keep the default Object
            // string.
            15 -> "EmptyConsumer"
            else -> super.toString()
        }
    }
}
