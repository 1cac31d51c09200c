package utils

import android.app.Activity
import pn.AdsProvider

/** Whether the ad config turns [placement] on. */
fun isAdEnabled(activity: Activity, placement: String): Boolean =
    AdsProvider.get(activity).getConfig()?.placements?.get(placement)?.enabled == true
