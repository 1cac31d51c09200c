/*
 * Lets one Runnable class carry many different deferred calls: the integer type picks a branch of
 * run, and that branch casts first, second and third to the classes it needs before acting. Most
 * branches only forward the three values to a static method. The others have their own logic:
 * chaining a Task onto a completion source, handing a result to a one-shot listener, collecting
 * location, Wi-Fi and cell data into environment parameters under a lock, and posting a deflated
 * native ad payload. Any type outside 0 to 28 falls to the last branch.
 */
package app.ads3

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.SystemClock
import android.util.Base64
import android.util.Base64OutputStream
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.h_2
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.Ac
import com.inmobi.media.C9
import com.inmobi.media.D7
import com.inmobi.media.Kb
import com.inmobi.media.N1
import com.inmobi.media.Nb
import com.inmobi.media.S5
import com.inmobi.media.S9
import com.inmobi.media.T1
import com.inmobi.media.eb_2
import com.inmobi.media.i5_2
import com.inmobi.media.jb_2
import com.inmobi.media.w0_2
import com.inmobi.media.x7_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.ironsource.ck_2
import com.ironsource.j4_2
import com.ironsource.jf_2
import com.ironsource.lk_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mi_2
import com.ironsource.nk_2
import com.ironsource.pi_2
import com.ironsource.q5_2
import com.ironsource.w4_2
import com.ironsource.w6_2
import com.ironsource.wl_2
import com.mbridge.msdk.video.signal.communication.b_2
import com.my.tracker.campaign.CampaignService
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import ads.parser.AdLoader
import ads.parser.AdParams
import ads.parser.AdResponse
import ads.parser.CellData
import ads.parser.CellInfoCollector
import ads.parser.EnvironmentParamsDataProvider
import ads.parser.HttpRequest
import ads.parser.InstanceHolder
import ads.parser.ParseError
import ads.parser.PostRequest
import callbacks.Callback
import callbacks.OneArgFunction
import data.sorting.SortComparator
import listeners.PaidEventListener
import nativeads.NativeAdData
import remoteconfig.ConfigEntry
import remoteconfig.ConfigStore
import settings.RequestData
import util.Logger
import util.UrlResolver
import kotlin.jvm.internal.g0_2
import kotlin.jvm.internal.l_2
import java.io.ByteArrayOutputStream
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.zip.DeflaterOutputStream
import org.json.JSONException
import org.json.JSONObject

/** Runs one of several deferred calls; [type] selects the call and the three values are its arguments. */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val type: Int,
) : java.lang.Runnable {
    override fun run() {
        // Every branch uses unchecked as casts, so pairing a type with values of other classes
        // throws ClassCastException when run is called, not when the runnable is built.
        when (type) {
            0 -> {
                val callable = first as Callable<*>
                val executor = second as Executor
                val source = third as TaskCompletionSource<*>

                try {
                    // Both the call and the cast sit inside the try, so a throwing callable or a
                    // result that is not a Task completes source with that exception instead of
                    // escaping run.
                    val task = callable.call() as Task<Any?>
                    // source is passed to TaskContinuation so that the continuation has the
                    // completion source to act on; it runs on the given executor once the returned
                    // task completes.
                    task.continueWith(
                        executor,
                        TaskContinuation(1, source)
                    )
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            1 -> {
                val consumer = first as BiConsumer<String, ConfigEntry>
                val key = second as String
                val entry = third as ConfigEntry
                // Reading the field loads ConfigStore first.
                ConfigStore.pattern
                // key and entry reach the consumer unchanged, only after the class load triggered
                // above.
                consumer.accept(key, entry)
            }
            2 -> {
                val config = first as AdConfig.WebAssetCacheConfig
                val cache = second as Ac
                val context = third as Context
                // This branch and those through 21 only cast the three values and pass them, in
                // slot order, to one static method each; no result is kept, and any exception from
                // that method propagates out of run.
                Ac.a(config, cache, context)
            }
            3 -> {
                val c9 = first as C9
                val s5 = second as S5
                val json = third as JSONObject
                C9.a(c9, s5, json)
            }
            4 -> {
                val w0 = first as w0_2
                val kb = second as Kb
                val status = third as InMobiAdRequestStatus
                Kb.a(w0, kb, status)
            }
            5 -> {
                val unifiedIdInterface = first as InMobiUnifiedIdInterface
                val json = second as JSONObject
                val error = third as Error
                Nb.b(unifiedIdInterface, json, error)
            }
            6 -> {
                val n1 = first as N1
                val t1 = second as T1
                val handler = third as Handler
                T1.a(n1, t1, handler)
            }
            7 -> {
                val name = first as String
                val map = second as Map<*, *>
                val jb = third as jb_2
                eb_2.c(name, map, jb)
            }
            8 -> {
                val holder = first as i5_2
                val s9 = second as S9
                val context = third as Context
                i5_2.a(holder, s9, context)
            }
            9 -> {
                val w0 = first as w0_2
                val callback = second as Callback
                val function = third as OneArgFunction
                w0_2.a(w0, callback, function)
            }
            10 -> {
                val x7 = first as x7_2
                val d7 = second as D7
                val viewGroup = third as ViewGroup
                x7_2.a(x7, d7, viewGroup)
            }
            11 -> {
                val ck = first as ck_2
                val activity = second as Activity
                val name = third as String
                ck_2.y(ck, activity, name)
            }
            12 -> {
                val ck = first as ck_2
                val adError = second as LevelPlayAdError
                val adInfo = third as LevelPlayAdInfo
                ck_2.z(ck, adError, adInfo)
            }
            13 -> {
                val j4 = first as j4_2
                val name = second as String
                val d = third as j4_2.d_2
                j4_2.c.b(j4, name, d)
            }
            14 -> {
                val ironSourceError = first as IronSourceError
                val lk = second as lk_2
                val adInfo = third as LevelPlayAdInfo
                lk_2.g(ironSourceError, lk, adInfo)
            }
            15 -> {
                val lk = first as lk_2
                val name = second as String
                val activity = third as Activity
                lk_2.j(lk, name, activity)
            }
            16 -> {
                val context = first as Context
                val initRequest = second as LevelPlayInitRequest
                val initListener = third as LevelPlayInitListener
                nk_2.d(context, initRequest, initListener)
            }
            17 -> {
                val initRequest = first as InitRequest
                val context = second as Context
                val initListener = third as InitListener
                pi_2.d(initRequest, context, initListener)
            }
            18 -> {
                val q5 = first as q5_2
                val view = second as View
                val layoutParams = third as FrameLayout.LayoutParams
                q5_2.L(q5, view, layoutParams)
            }
            19 -> {
                val w4 = first as w4_2
                val listener = second as ImpressionDataListener
                val impressionData = third as ImpressionData
                w4_2.b(w4, listener, impressionData)
            }
            20 -> {
                val w6 = first as w6_2
                val mi = second as mi_2
                val jf = third as jf_2
                w6_2.b(w6, mi, jf)
            }
            21 -> {
                val wl = first as wl_2
                val adData = second as AdapterNativeAdData
                val viewBinder = third as AdapterNativeAdViewBinder
                wl_2.Q(wl, adData, viewBinder)
            }
            22 -> {
                val resolver = first as UrlResolver
                val url = second as String
                val context = third as Context
                // A null result from resolve means no request is sent; otherwise the resolved
                // value goes to a fresh HttpRequest with both trailing arguments null.
                val resolved = UrlResolver.resolve(url, true)
                resolved?.let {
                    HttpRequest().send(context, it, null, null)
                }
            }
            23 -> {
                val loader = first as AdLoader
                val params = second as AdParams
                val context = third as Context
                // The listener passed to load is built from the same loader, params and context
                // plus the code 11, so the callback holds the same three objects that started the
                // load.
                loader.load(
                    params,
                    context,
                    PaidEventListener(
                        loader,
                        params,
                        context,
                        11
                    )
                )
            }
            24 -> {
                val loader = first as AdLoader
                val response = second as AdResponse
                val error = third as ParseError
                // The listener fires at most once per assignment: it is cleared right after
                // onResult, so a repeat dispatch, or one with no listener set, does nothing. If
                // onResult throws, the clear is skipped and the listener stays set.
                loader.listener?.let {
                    it.onResult(response, error)
                    loader.listener = null
                }
            }
            25 -> {
                val provider = first as EnvironmentParamsDataProvider
                val requestData = second as RequestData
                val context = third as Context
                // This uptime is subtracted from a second read taken just before the result is
                // stored, so the stored elapsed time covers the whole collection; uptimeMillis
                // does not count deep sleep.
                val startUptime = SystemClock.uptimeMillis()
                if (!requestData.collectEnabled) {
                    // With collection disabled, an empty map is still stored with its elapsed
                    // time, so environmentParams is replaced rather than left holding earlier
                    // values.
                    synchronized(provider) {
                        val endUptime = SystemClock.uptimeMillis()
                        provider.environmentParams = h_2(
                            HashMap<String, String?>(),
                            endUptime - startUptime
                        )
                    }
                } else {
                    val params = HashMap<String, String?>()
                    // Location is read only when the static permission check passes; without it
                    // the map gets no location keys.
                    if (EnvironmentParamsDataProvider.hasLocationPermission(context)) {
                        var bestProvider: String? = null
                        val locationManager = context.getSystemService("location") as LocationManager?
                        var bestTime: Long = 0
                        if (locationManager != null) {
                            // The first non-null location is always taken; a later provider
                            // replaces it only if its fix is both newer and has a smaller accuracy
                            // radius. Example: a fix at time 2000 with accuracy 50 is taken first,
                            // one at 3000 with 20 replaces it, and one at 4000 with 80 does not,
                            // because its radius is larger.
                            var bestAccuracy = Float.MAX_VALUE
                            var bestLocation: Location? = null
                            for (name in locationManager.allProviders) {
                                try {
                                    locationManager.getLastKnownLocation(name)?.let {
                                        Logger.log(null, "EnvironmentParamsDataProvider: LocationProvider - $name")
                                        val accuracy = it.accuracy
                                        val time = it.time
                                        if (bestLocation == null || (time > bestTime && accuracy < bestAccuracy)) {
                                            bestProvider = name
                                            bestLocation = it
                                            bestTime = time
                                            bestAccuracy = accuracy
                                        }
                                    }
                                } catch (e: Throwable) {
                                    // A throw from one provider is logged and the loop moves on,
                                    // so one failing provider does not stop the others being
                                    // checked.
                                    Logger.log(
                                        null,
                                        "EnvironmentParamsDataProvider: No permissions for get geo data"
                                    )
                                }
                            }
                            bestLocation?.let {
                                // The value is latitude, longitude, accuracy, speed and the fix
                                // time in whole seconds; a fix time of 12345678 ms becomes 12345.
                                // bestTime belongs to bestLocation because both are set together.
                                val locationValue = "${it.latitude},${it.longitude},${it.accuracy},${it.speed},${bestTime / 1000}"
                                params.put("location", locationValue)
                                Logger.log(null, "EnvironmentParamsDataProvider: Location - $locationValue")
                                params.put("location_provider", bestProvider)
                            }
                        }
                    }
                    if (requestData.collectNetworks) {
                        // Wi-Fi data is gathered only when collectNetworks is set and l_2.a
                        // returns true for the Wi-Fi state permission; the cell block below sits
                        // under the same collectNetworks check.
                        if (l_2.a("android.permission.ACCESS_WIFI_STATE", context)) {
                            var scanResults: MutableList<ScanResult>? = null
                            var wifiInfo: WifiInfo? = null
                            try {
                                val wifiManager = context.applicationContext
                                    .getSystemService("wifi") as WifiManager?
                                if (wifiManager != null && wifiManager.isWifiEnabled) {
                                    wifiInfo = wifiManager.connectionInfo
                                    // Scan results are read only when location permission is held;
                                    // otherwise only the connected network's info is used.
                                    scanResults = if (EnvironmentParamsDataProvider.hasLocationPermission(context)) {
                                        wifiManager.scanResults
                                    } else {
                                        null
                                    }
                                    scanResults?.let {
                                        // Sorting happens before the cap below, so the comparator
                                        // decides which five scan results are kept.
                                        Collections.sort(it, SortComparator(21))
                                    }
                                }
                            } catch (e: Throwable) {
                                Logger.log(
                                    null,
                                    "EnvironmentParamsDataProvider\$WiFiEnvironment: No permissions for access to wifi state"
                                )
                            }
                            // The connected network becomes one wifi value of BSSID, SSID, RSSI,
                            // network id and link speed, with a null BSSID or SSID written as an
                            // empty field.
                            wifiInfo?.let {
                                val bssid = it.bssid ?: ""
                                val linkSpeed = it.linkSpeed
                                val networkId = it.networkId
                                val rssi = it.rssi
                                val ssid = it.ssid
                                val wifiValue = bssid + "," + (ssid ?: "") + "," + rssi + "," + networkId + "," + linkSpeed
                                params.put("wifi", wifiValue)
                                Logger.log(null, "EnvironmentParamsDataProvider: ip - ${it.ipAddress}")
                                Logger.log(null, "EnvironmentParamsDataProvider: wifi - $wifiValue")
                            }
                            scanResults?.let {
                                // At most five scan results are written. index is incremented
                                // before the key is built, so keys run wifi1 to wifi5 and never
                                // clash with the plain wifi key; seven results give wifi1 through
                                // wifi5.
                                val length = it.size.coerceAtMost(5)
                                var index = 0
                                while (index < length) {
                                    val scanResult = it[index]
                                    Logger.log(null, "" + scanResult.level)
                                    val bssid = scanResult.BSSID ?: ""
                                    val ssid = scanResult.SSID ?: ""
                                    val entry = bssid + "," + ssid + "," + scanResult.level
                                    index++
                                    params.put("wifi$index", entry)
                                    Logger.log(null, "EnvironmentParamsDataProvider: wifi$index - $entry")
                                }
                            }
                        }
                        if (l_2.a("android.permission.ACCESS_COARSE_LOCATION", context)) {
                            val cells = CellInfoCollector(context).cells
                            if (cells != null) {
                                for (i in 0 until cells.size) {
                                    // The first cell uses the key cell with no suffix, and later
                                    // ones add their index: three cells give cell, cell1 and
                                    // cell2.
                                    val suffix: Any = if (i != 0) Integer.valueOf(i) else ""
                                    params.put("cell$suffix", (cells[i] as CellData).serialize())
                                }
                            }
                        }
                    }
                    // The map is stored under the provider's lock, the same lock the disabled path
                    // uses, so both writes to environmentParams are serialized.
                    synchronized(provider) {
                        val endUptime = SystemClock.uptimeMillis()
                        provider.environmentParams = h_2(params, endUptime - startUptime)
                    }
                }
            }
            26 -> {
                val network = first as String
                val adData = second as NativeAdData
                val context = third as Context
                // Any JSONException while building the object turns payload into null, and then
                // nothing is sent.
                val payload: String? = try {
                    val jSONObject = JSONObject()
                    jSONObject.put(
                        "instance_id",
                        InstanceHolder.instance.idProvider.getInstanceId(context)
                    )
                    jSONObject.put("network", network)
                    jSONObject.put("navigationType", adData.navigationType)
                    g0_2.f(jSONObject, "storeType", adData.storeType)
                    g0_2.f(jSONObject, "title", adData.title)
                    g0_2.f(jSONObject, "ctaText", adData.ctaText)
                    g0_2.f(jSONObject, "domain", adData.domain)
                    g0_2.f(jSONObject, "ageRestrictions", adData.ageRestrictions)
                    g0_2.f(jSONObject, "disclaimer", adData.disclaimer)
                    // disclaimerInfo becomes a nested object with its type and text, added only
                    // when adData has one.
                    adData.disclaimerInfo?.let { info ->
                        JSONObject().apply {
                            put("disclaimerType", info.type)
                            put("disclaimerText", info.text)
                            jSONObject.put("disclaimerInfo", this)
                        }
                    }
                    // rating, votes and hasVideo are written as strings and only when positive or
                    // true, so a zero rating, zero votes or no video leaves the key out.
                    adData.rating.takeIf {
                        it > 0.0f
                    }?.let { rating ->
                        jSONObject.put(
                            "rating",
                            rating.toString()
                        )
                    }
                    adData.votes.takeIf { it > 0 }?.let { votes ->
                        jSONObject.put(
                            "votes",
                            votes.toString()
                        )
                    }
                    g0_2.f(jSONObject, "description", adData.description)
                    adData.hasVideo.takeIf { it }?.let {
                        jSONObject.put("hasVideo", "true")
                    }
                    jSONObject.toString()
                } catch (e: JSONException) {
                    null
                }
                if (payload != null) {
                    val request = PostRequest(0)
                    // The payload is deflated and sent Base64-encoded.
                    val body = try {
                        ByteArrayOutputStream().use { stream ->
                            DeflaterOutputStream(Base64OutputStream(stream, Base64.NO_WRAP)).use { deflater ->
                                deflater.write(payload.toByteArray())
                                // Closing the deflater here finishes the compressed stream and
                                // makes the Base64 encoder write its last bytes into stream;
                                // reading stream before this would give truncated output.
                                deflater.close()
                                // Base64 output is ASCII only, so decoding the bytes with the
                                // default charset gives the encoded text unchanged.
                                stream.toString()
                            }
                        }
                    } catch (e: Throwable) {
                        // On any failure during encoding, the error is logged and the body becomes
                        // an empty string, and the request below is still sent.
                        b_2.z(e, StringBuilder("EncryptionUtils: Cannot obtain bidder token - "), null)
                        ""
                    }
                    // The body goes to a fixed endpoint through the PostRequest built above, on
                    // whatever thread runs this runnable.
                    request.send(context, "https://ad.mail.ru/mobile/adcontext", body, null)
                }
            }
            27 -> {
                val campaignService = first as CampaignService
                val name = second as String
                val callback = third as Runnable
                CampaignService.a(campaignService, name, callback)
            }
            28 -> {
                val state = first as LoadOperationState
                val loadError = second as UnityAds.UnityAdsLoadError
                val message = third as String
                LoadOperationState.b(state, loadError, message)
            }
            else -> {
                // Any type not matched above, including negative values or values above 28, lands
                // here and is handled as an initialization error callback.
                val initializationListener = first as IUnityAdsInitializationListener
                val initializationError = second as UnityAds.UnityAdsInitializationError
                val message = third as String
                SdkProperties.a(initializationListener, initializationError, message)
            }
        }
    }
}
