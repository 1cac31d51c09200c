/*
 * Runnable whose run casts the callback to g_2 and passes it one fixed result chosen by type.
 */
package app.ads5

import com.google.ads.mediation.chartboost.g_2

class CallbackNotifier2(
    val callback: u7.c_2,
    val ad: t7.c_2,
    val type: Int
) : Runnable {
    // type selects which callback result is delivered
    override fun run() {
        when (type) {
            // Types 0 and 1 call d; any other value calls e with the ad.
            0 -> (callback as g_2).d(e5.c_2(v7.d_2.SESSION_NOT_STARTED))
            1 -> (callback as g_2).d(e5.c_2(v7.d_2.NO_CACHED_AD))
            else -> (callback as g_2).e(v7.b_2(ad, 0), e5.l_2(v7.a_2.SESSION_NOT_STARTED))
        }
    }
}
