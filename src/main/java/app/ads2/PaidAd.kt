/*
 * Logs a shown ad's paid value in micros of its currency: 1500000 micros is 1.5 units.
 */
package app.ads2

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdValue

/** The revenue one shown ad reported. */
class PaidAd(val ad: Any, val adValue: AdValue, val context: Context) {
    fun track() {
        Log.d("PaidAd", "${ad.javaClass.simpleName} paid ${adValue.valueMicros} ${adValue.currencyCode}")
    }
}
