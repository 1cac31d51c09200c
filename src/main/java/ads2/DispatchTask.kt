/*
 * Runs one of several unrelated jobs, picked by the integer type, and casts the two untyped
 * constructor arguments to the classes that job expects. Most types just pass both arguments to a
 * static method. A few do real work: build and send JSON error or metric bodies, switch native ad
 * views, check the device for root signs, or update a view holder. Type 10 finishes by handing a
 * new DispatchTask of type 11 that carries its response to o_2.d, so the two run as a pair. A type
 * outside 0 to 28 falls to the else branch, and an argument of the wrong class throws
 * ClassCastException.
 */
package ads2

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.AdManager
import com.inmobi.media.J1
import com.inmobi.media.y5_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.c0_2
import com.vungle.ads.e3_2
import com.vungle.ads.internal.k1_2
import com.vungle.ads.internal.y_2
import ads.parser.i8_2
import ads.parser.j8_2
import ads.parser.k3_2
import ads.parser.k8_2
import ads.parser.o5_2
import ads.parser.o_2
import ads.parser.p3_2
import ads.parser.q2_2
import ads.parser.r0_2
import ads.parser.t5_2
import ads.parser.v2_2
import ads.parser.z_2
import app.onboarding.NativeAdFragment
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.CountDownLatch
import org.json.JSONArray
import org.json.JSONObject
import p0.q1_2
import utils.ViewUtils

/**
 * Dispatch task.
 */
class DispatchTask(private val type: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        when (type) {
            // Types 0 to 5 pass both arguments, cast to nullable types, straight through, so a
            // null argument is not rejected here.
            0 -> y5_2.a(first as y5_2?, second as J1?)

            1 -> InMobiSdk.c(first as SdkInitializationListener?, second as String?)

            2 -> IronSourceThreadManager.b(first as Runnable?, second as CountDownLatch?)

            3 -> LevelPlayNativeAd.b(first as LevelPlayNativeAd?, second as IronSourceError?)

            4 -> com.ironsource.sdk.controller.v_2.i(first as com.ironsource.sdk.controller.v_2?, second as String?)

            5 -> com.ironsource.sdk.controller.v_2.r_2.a(
                first as com.ironsource.sdk.controller.v_2.r_2?,
                second as String?
            )

            6 -> {
                // These casts are non-null, so type 6 throws if either argument is null.
                val fragment = first as NativeAdFragment
                val advertisement = second as AdManager
                val binding = fragment.binding
                // When the fragment's binding is null, type 6 does nothing.
                if (binding != null) {
                    val hasFullAd = advertisement.isAdEnabled("native_onboard_full")
                    val placeholder = binding.placeholder
                    val nativeAdView = binding.nativeAdView
                    // Without any native ad available the placeholder is shown instead
                    if (!hasFullAd && !advertisement.isAdEnabled("native_backup")) {
                        ViewUtils.hide(nativeAdView)
                        val root = placeholder.root as ConstraintLayout
                        root.visibility = View.VISIBLE
                    } else {
                        // The ad view is shown when either placement is enabled, but the request
                        // below always names native_onboard_full.
                        nativeAdView.visibility = View.VISIBLE
                        val root = placeholder.root as ConstraintLayout
                        ViewUtils.hide(root)
                        advertisement.showNativeAd(fragment, fragment.nativeAdHost, "native_onboard_full", nativeAdView)
                    }
                }
            }

            7 -> {
                // Type 7 builds an error report from the report's fields. It leaves out null
                // strings and any slot of zero or below, so slot 0 omits the key while slot 3 adds
                // "slot":3.
                val report = first as fi.i_2
                val context = second as Context?
                val json = JSONObject()
                // Any JSON failure is swallowed, so the body sent below holds only the keys added
                // before the failure.
                try {
                    json.put("sdk", "myTarget")
                    json.put("sdkver", "5.22.1")
                    json.put("os", "Android")
                    json.put("osver", Build.VERSION.RELEASE)
                    json.put("type", "error")
                    json.put("name", report.a)
                    val message = report.b
                    if (message != null) {
                        json.put("message", message)
                    }
                    val slot = report.c
                    if (slot > 0) {
                        json.put("slot", slot)
                    }
                    val url = report.d
                    if (url != null) {
                        json.put("url", url)
                    }
                    val bannerId = report.e
                    if (bannerId != null) {
                        json.put("bannerId", bannerId)
                    }
                    val data = report.f
                    if (data != null) {
                        json.put("data", data)
                    }
                } catch (e: Throwable) {
                }
                val body = json.toString()
                da.c_2.c(null, "send message to log:\n $body")
                // Flag 0 is Base64.DEFAULT, which puts line breaks into the encoded text.
                val encoded = Base64.encodeToString(body.toByteArray(StandardCharsets.UTF_8), 0)
                // The encoded body goes, together with a context that may be null, to a newly
                // built fi.a_2.
                fi.a_2(0).K(context, "https://ad.mail.ru/sdk/log/", encoded, null)
            }

            8 -> (first as r0_2).M(second as Context?)

            9 -> {
                // Type 9 runs the checks from cheapest to costliest, skips each later check once
                // one is positive, and then stores "1" or "0" under rooted in the shared map.
                val detector = first as q2_2
                val params = second as MutableMap<String, String>
                // Root check: build tags, known su binaries, "which su", then Magisk mounts
                val tags = Build.TAGS
                // A null TAGS value counts as not rooted for this step.
                var rooted = tags != null && tags.contains("test-keys")
                if (!rooted) {
                    val paths = arrayOf(
                        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                        "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
                    )
                    for (path in paths) {
                        if (File(path).exists()) {
                            rooted = true
                            break
                        }
                    }
                }
                if (!rooted) {
                    val runtime = Runtime.getRuntime()
                    val commands = arrayOf("/system/xbin/which su", "/system/bin/which su", "which su")
                    for (command in commands) {
                        // If a command cannot be started, it is skipped and the next one is tried.
                        val process = try {
                            runtime.exec(command)
                        } catch (e: Throwable) {
                            continue
                        }
                        var reader: BufferedReader? = null
                        var found = false
                        try {
                            reader = BufferedReader(InputStreamReader(process.inputStream))
                            val builder = StringBuilder()
                            while (true) {
                                val line = reader.readLine() ?: break
                                builder.append(line)
                            }
                            process.destroy()
                            // Any non-empty output, with lines joined and line breaks dropped,
                            // counts as root found.
                            if (!TextUtils.isEmpty(builder.toString())) {
                                rooted = true
                                found = true
                            }
                        } catch (e: Throwable) {
                        }
                        var closed = true
                        try {
                            reader?.close()
                        } catch (e: Throwable) {
                            closed = false
                        }
                        try {
                            // destroy is called again here so the process is ended even when
                            // reading threw before the first destroy.
                            process.destroy()
                        } catch (e: Throwable) {
                        }
                        // The loop stops only when output was found and the reader closed without
                        // error. Otherwise the next command still runs, but rooted stays true once
                        // it is set.
                        if (found && closed) {
                            break
                        }
                    }
                }
                if (!rooted) {
                    // Reads this process's own mounts file, e.g. /proc/1234/mounts for pid 1234,
                    // and checks each line for the marker paths.
                    val mountsPath = String.format(Locale.US, "/proc/%d/mounts", android.os.Process.myPid())
                    var reader: BufferedReader? = null
                    try {
                        reader = BufferedReader(InputStreamReader(FileInputStream(mountsPath)))
                        val markers = arrayOf(
                            "/sbin/.magisk/", "/sbin/.core/mirror", "/sbin/.core/img",
                            "/sbin/.core/db-0/magisk.db"
                        )
                        while (true) {
                            val line = reader.readLine() ?: break
                            for (marker in markers) {
                                if (line.contains(marker)) {
                                    rooted = true
                                    // This break leaves only the marker loop, so reading continues
                                    // to the end of the file after a match.
                                    break
                                }
                            }
                        }
                    } catch (e: Throwable) {
                    }
                    try {
                        reader?.close()
                    } catch (e: Throwable) {
                    }
                }
                // Locking on the detector serializes this write with any other block synchronized
                // on the same object.
                synchronized(detector) {
                    params["rooted"] = if (rooted) "1" else "0"
                }
            }

            10 -> {
                // Type 10 calls K on a new z_2 with the context and request.a, and takes field c
                // as a nullable String. It schedules type 11 only while request.b is still set.
                val request = first as k3_2
                val context = second as Context?
                val response = z_2().K(context, request.a, null, null).c as String?
                if (request.b != null) {
                    o_2.d(DispatchTask(11, request, response))
                }
            }

            11 -> {
                // Type 11 uses the listener once. It acts on the url only when the url is
                // non-empty, but it always removes the section from k8_2.a and clears request.b,
                // so a repeat run does nothing.
                val request = first as k3_2
                val url = second as String?
                val listener = request.b
                if (listener != null) {
                    val loader = listener.c as k8_2
                    val section = listener.d as fi.l_2?
                    val context = listener.f as Context?
                    if (!TextUtils.isEmpty(url)) {
                        (if (k3_2.b(url)) i8_2(section, url) else j8_2(section, url)).q(context)
                    }
                    k8_2.a.remove(section)
                    request.b = null
                }
            }

            12 -> {
                // Type 12 swaps the progress bar for the view. It keeps only a weak reference to
                // the view so the holder does not keep it alive.
                val holder = first as y.e_2
                val progressBar = second as ProgressBar
                val view = holder.l as fi.j0_2
                val section = holder.f as p3_2
                holder.k = o5_2.a(section, 1, null, view.context)
                holder.i = WeakReference(view)
                progressBar.visibility = View.GONE
                view.visibility = View.VISIBLE
                // Any earlier tracker gets f called on it before it is replaced, so two trackers
                // are never held for one holder.
                val previousTracker = holder.g as fi.m_2?
                if (previousTracker != null) {
                    previousTracker.f()
                }
                val tracker = fi.m_2(section.b, section.a, true)
                holder.g = tracker
                // The new tracker is given the view only when holder.d is true.
                if (holder.d) {
                    tracker.d(view)
                }
            }

            13 -> {
                // Type 13 copies every entry of metrics.a as a top-level key, then lists metrics.b
                // in an events array. For example, b = {clicks: 2} gives
                // "events":[{"type":"clicks","value":2}].
                val metrics = first as t5_2
                val context = second as Context?
                val json = JSONObject()
                try {
                    for (entry in metrics.a.entries) {
                        // A key that is not a String throws inside the try, so later entries and
                        // the whole events array are left out of the body.
                        json.put(entry.key as String, entry.value)
                    }
                    val events = JSONArray()
                    json.put("events", events)
                    for (entry in metrics.b.entries) {
                        val event = JSONObject()
                        event.put("type", entry.key)
                        event.put("value", entry.value)
                        events.put(event)
                    }
                } catch (e: Throwable) {
                }
                val body = json.toString()
                da.c_2.c(null, "MetricMessage: Send metrics message - \n $body")
                val encoded = Base64.encodeToString(body.toByteArray(StandardCharsets.UTF_8), 0)
                fi.a_2(0).K(context, "https://ad.mail.ru/sdk/ms/", encoded, null)
            }

            14 -> {
                // Type 14 passes a non-empty url to the bridge's l. A null or empty url instead
                // reports an expand failure and dismisses presenter.g.
                val presenter = first as q1_2
                val url = second as String?
                val empty = TextUtils.isEmpty(url)
                val bridge = presenter.c as e0.b1_2
                if (!empty) {
                    bridge.l(url)
                } else {
                    bridge.g("expand", "Failed to handling mraid")
                    (presenter.g as v2_2).dismiss()
                }
            }

            // Types 15 to 28 and the else branch only forward the cast arguments; nothing here
            // checks them for null.
            15 -> BiddingBaseManager.b((first as BiddingBaseManager?), (second as String?))

            16 -> BiddingBaseManager.c((first as BiddingBaseManager?), (second as BiddingSignals?))

            17 -> ShowOperationState.a(
                (first as ShowOperationState?),
                (second as UnityAds.UnityAdsShowCompletionState?)
            )

            18 -> ShowOperationState.b((first as ShowOperationState?), (second as String?))

            // Type 19 expects first to be a boxed Int.
            19 -> Store.a((first as Int?), (second as String?))

            20 -> com.vungle.ads.z_2.a((first as com.vungle.ads.z_2?), (second as e3_2?))

            21 -> c0_2.f((first as com.vungle.ads.d0_2?), (second as e3_2?))

            22 -> com.vungle.ads.x0_2.b((first as com.vungle.ads.d1_2?), (second as e3_2?))

            23 -> com.vungle.ads.internal.x_2.e((first as y_2?), (second as e3_2?))

            24 -> k1_2.a((first as k1_2?), (second as e3_2?))

            25 -> com.vungle.ads.internal.load.e_2.b(
                (first as com.vungle.ads.internal.load.i_2?),
                (second as com.vungle.ads.internal.downloader.n_2?)
            )

            26 -> com.vungle.ads.internal.network.l_2.b(
                (first as com.vungle.ads.internal.network.l_2?),
                (second as String?)
            )

            27 -> ak.b_2.a((first as ak.b_2?), (second as Serializable?))

            28 -> com.vungle.ads.internal.platform.b_2.b(
                (first as com.vungle.ads.internal.platform.b_2?),
                (second as o0.a_2?)
            )

            else -> ck.c_2.b((first as ck.c_2?), (second as String?))
        }
    }
}
