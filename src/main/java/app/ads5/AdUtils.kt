/*
 * Gathers static helpers used around ad loading and playback: connectivity lookups, view and
 * session state checks, HTML script injection, JSON building and ad response parsing, video
 * surface sizing and reading the remote feature config. Ad response parsing runs trimming, JSON
 * conversion, checkVersionTwo and then parseHosts, and it writes failures into the caller's
 * PrefsCache instead of throwing. getConnectionType and hasInternetConnection both build on
 * getNetworkInfo and getConnectivityManager, which turn lookup failures into null. The abstract
 * class is itself a decoder. Structures and inline values reuse the same instance, each element
 * read forwards to the matching single-value read, and string, enum, float, double, boolean and
 * char reads throw unless a subclass overrides them.
 */
package app.ads5

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout

import com.google.android.exoplayer2.metadata.Metadata
import com.norridor.data.model.CommonEnableConfig

import java.nio.ByteBuffer
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.logging.Logger
import app.logging.ErrorLogger
import app.logging.CbLogger
import ads.parser.ParseError
import ads.parser.AdRequest2
import app.ads.AdSource
import app.ads.AdView
import ads.parser.PrefsCache
import app.ads.ParseState
import app.flags.ResponseFlags
import app.encoding.CompositeDecoder
import app.encoding.Decoder
import app.descriptors.SerialDescriptor
import app.elements.ElementDescriptor
import app.deserializers.Deserializer
import app.deserializers.NullableDeserializer
import app.deserializers.SerializationException
import app.values.ValueDecoder
import app.sentinel.SentinelState
import app.noop.NoOpResolver
import app.noop.NoOpCollector
import app.wrapper.NullableWrapper
import app.placeholder.NullPlaceholder
import app.pair.KeyValue
import app.database.QueryHolder
import app.database.DatabaseHelper
import app.database.CursorSource
import app.table.TableRow
import app.table.TableCell
import app.table.TableGroup
import app.metadata.MetadataSource
import app.remote.RemoteConfigManager
import app.provider.LazyProvider
import app.factory.ConfigInitializer
import app.config.ConfigStore
import app.jsonbuild.ConfigBuilder
import app.jsonparse.ConfigAdapter
import app.jsonparse.ConfigParser

/**
 * Subclasses must supply decodeByte, decodeShort, decodeInt, decodeLong and decodeMetadata, plus
 * the table, dispatch and ad view abstracts; the remaining shown members have defaults here.
 */
abstract class AdUtils(i: Int) : CompositeDecoder,
    Decoder, ValueDecoder {

    companion object {

        /**
         * Created once with the companion, so every caller shares the same instance of each
         * sentinel and empty helper.
         */
        @JvmField
        val NONE_STATE = SentinelState("NONE", 4);

        @JvmField
        val PENDING_STATE = SentinelState("PENDING", 4);

        @JvmField
        val emptyResolver = NoOpResolver();

        @JvmField
        val emptyCollector = NoOpCollector();

        /**
         * A null argument is wrapped as NullPlaceholder.NULL_VALUE rather than as null; any other
         * object is wrapped unchanged.
         */
        @JvmStatic
        fun wrapNullable(`object`: Any?): NullableWrapper {
            if (`object` == null) {
                return NullableWrapper(NullPlaceholder.NULL_VALUE);
            } else {
                return NullableWrapper(`object`);
            }
        }

        /**
         * Buckets a progress fraction into 0..5. Exactly 0 gives 0, anything below 0.25 gives 1
         * (negatives included), then 2, 3 and 4 for each further quarter below 1, and 1 or more
         * gives 5. For example 0.6 gives 3 and 0.75 gives 4. NaN fails every comparison and falls
         * through to 5.
         */
        @JvmStatic
        fun progressBucket(f: Float): Int {
            if (f == 0f) return 0 else if (f.toDouble() < 0.25) return 1 else if (f.toDouble() < 0.5) return 2 else if (f.toDouble() < 0.75) return 3 else if (f < 1) return 4 else return 5
        }

        /**
         * Casts the container's Android component, so a component of another type throws
         * ClassCastException; the application context is returned, not the component's own
         * context.
         */
        @JvmStatic
        fun getAppContext(): Context {
            return (DependencyContainer.instance.androidComponent() as AndroidComponent).context.applicationContext
        }

        /**
         * A null context or no ConnectivityManager leaves the result null without any lookup.
         */
        @JvmStatic
        fun getNetworkInfo(context: Context?): NetworkInfo? {
            var obj: NetworkInfo? = null;
            if (context != null) {
                val manager = getConnectivityManager(context);
                if (manager != null) {
                    // a failing lookup counts as no network info
                    obj = runCatching { manager.activeNetworkInfo }.getOrNull();
                }
            }
            return obj;
        }

        @JvmStatic
        fun newPair(obj: Any?, str: String?): KeyValue {
            return KeyValue(14, str, obj);
        }

        /**
         * Checks run in order and the first one that fails names the reason: window attachment,
         * then the visibility flag, then alpha. Null means the view is attached, VISIBLE and not
         * fully transparent. Any alpha above zero counts as visible, and parent views are not
         * inspected.
         */
        @JvmStatic
        fun getInvisibilityReason(view: View): String? {
            if (!view.isAttachedToWindow) {
                return "notAttached"
            }
            val visibility = view.visibility
            // 8 and 4 are View.GONE and View.INVISIBLE; any other non-zero flag falls to the
            // generic reason.
            if (visibility == 8) {
                return "viewGone"
            }
            if (visibility == 4) {
                return "viewInvisible"
            }
            if (visibility != 0) {
                return "viewNotVisible"
            }
            if (view.alpha == 0.0f) {
                return "viewAlphaZero"
            }
            return null
        }

        @JvmStatic
        fun getUrlPath(url: String): String {

            var obj = "";
            if (url.length > 0) {

                // A scheme is prefixed so the first part is parsed as the host; without it
                // Uri.parse would treat the whole string as a relative path and the host would
                // become the first segment.
                val parseUri = Uri.parse(
                    if (!url.startsWith("https://") && !url.startsWith("http://")) "https://" + url else url
                )
                if (parseUri == null) return ""
                obj = parseUri.pathSegments.joinToString("_")
            }
            return obj
        }

        /**
         * Wraps script in a script tag and tries seven ScriptInjector placement rules in a fixed
         * order, returning the first result that succeeds. If none does, the tag is put in front
         * of the unchanged HTML. An empty html throws IllegalArgumentException before any
         * scanning.
         */
        @JvmStatic
        fun injectScript(script: String, html: String): String {
            val scriptTag =
                "<script type=\"text/javascript\">" + script + "</script>";
            requireNotEmpty(html, "HTML is null or empty");
            // ranges of the HTML comments in the page
            val arrayList = ArrayList<IntArray>();
            val htmlLength = html.length;
            var position = 0;
            // Each pass finds the next "<!--" from position and records the start of "<!--" and
            // the start of "-->"; the loop ends when no opener is left. For "a<!--x-->b" the range
            // is [1, 6] and scanning resumes at 9.
            while (position < htmlLength) {
                val openIdx = html.indexOf("<!--", position)
                if (openIdx >= 0) {
                    val closeIdx = html.indexOf(
                        "-->",
                        startIndex = openIdx
                    )
                    if (closeIdx >= 0) {
                        arrayList.add(intArrayOf(openIdx, closeIdx));
                        position = closeIdx + 3;
                    } else {
                        // An unterminated comment is taken to run to the end of the HTML, which
                        // also ends the scan.
                        arrayList.add(intArrayOf(openIdx, htmlLength));
                        position = htmlLength;
                    }
                } else {
                    position = htmlLength;
                }
            }

            val array = arrayList.toTypedArray();
            val builder =
                StringBuilder(html.length + scriptTag.length + 16);

            // The || chain short-circuits, so each rule runs only when every earlier one returned
            // false, and all of them share the same builder and comment ranges. Each tier tries
            // its after-anchor before its before-anchor, going primary, secondary, tertiary, and
            // the fallback before-anchor comes last.
            if (ScriptInjector.insertAfter(
                    html,
                    builder,
                    ScriptInjector.PRIMARY_AFTER,
                    scriptTag,
                    array
                ) ||
                ScriptInjector.insertBefore(
                    html,
                    builder,
                    ScriptInjector.PRIMARY_BEFORE,
                    scriptTag, array
                ) ||
                ScriptInjector.insertAfter(
                    html,
                    builder,
                    ScriptInjector.SECONDARY_AFTER,
                    scriptTag,
                    array
                ) ||
                ScriptInjector.insertBefore(
                    html,
                    builder,
                    ScriptInjector.SECONDARY_BEFORE,
                    scriptTag, array
                ) ||
                ScriptInjector.insertAfter(
                    html,
                    builder,
                    ScriptInjector.TERTIARY_AFTER,
                    scriptTag,
                    array
                ) ||
                ScriptInjector.insertBefore(
                    html,
                    builder,
                    ScriptInjector.TERTIARY_BEFORE,
                    scriptTag, array
                ) ||
                ScriptInjector.insertBefore(
                    html,
                    builder,
                    ScriptInjector.FALLBACK_BEFORE,
                    scriptTag, array
                )
            ) {
                return builder.toString();

            }

            return scriptTag + html;
        }

        /**
         * Writes into the caller's object, so it is changed in place. With a null arg, Android's
         * JSONObject.put removes any existing "response" key instead of storing null.
         */
        @JvmStatic
        fun buildErrorJson(obj: JSONObject, error: String, arg: String?): String {

            try {
                obj.put("error", error);
                obj.put("response", arg);
            } catch (e: Exception) {
                // the json is returned without the failed entries
            }
            return obj.toString();
        }

        /**
         * Reads every row of the helper's query into CursorItem wrappers in cursor order; an empty
         * result gives an empty list. A helper that is not a DatabaseHelper throws
         * ClassCastException before any cursor is opened.
         */
        @JvmStatic
        fun queryAll(holder: QueryHolder): ArrayList<CursorItem> {

            val cursor = (holder.helper as DatabaseHelper).query(IntArray(0)).cursor;
            val items = ArrayList<CursorItem>();
            try {
                // A fresh cursor starts before the first row, so position + 1 moves to row 0
                // first; moveToPosition returns false once past the last row, which ends the loop.
                while (cursor.moveToPosition(cursor.position + 1)) {
                    val row = DatabaseHelper.readRow(cursor);
                    items.add(wrapCursorItem(row));
                }
            } finally {
                // Closing in finally releases the cursor even when readRow throws; the exception
                // still propagates.
                cursor.close();
            }
            return items;
        }

        /**
         * Returns the parsed object only when the text is non-blank, valid JSON and declares a 2.x
         * version. Each failure is logged, recorded in prefsCache as EMPTY_RESPONSE or
         * PARSE_ERROR, and reported as null rather than thrown. On success the hosts list and both
         * sdk_ms holders are updated as side effects.
         */
        @JvmStatic
        fun parseAdResponse(
            str: String,
            flags: ResponseFlags,
            parseState: ParseState, hosts: ArrayList<String>?, prefsCache: PrefsCache
        ): JSONObject? {

            var json: JSONObject?;
            // Strips every character up to and including space from both ends, so control
            // characters and newlines count as blank.
            val trimmed = str.trim { it <= ' ' };
            if (trimmed == "") {
                Logger.log(
                    null,
                    "AdResponseParser: Parsing ad response: empty data"
                );
                prefsCache.setErrorCode(ParseError.EMPTY_RESPONSE);
                json = null;
            } else {
                Logger.log(null, "AdResponseParser: Converting to JSON...");
                try {
                    json = JSONObject(trimmed);
                    // This method only ever switches debug mode on: a later response without
                    // sdk_debug_mode, or with it false, leaves it on.
                    if (!Logger.debugMode) {
                        if (json.optBoolean("sdk_debug_mode", false)) {
                            Logger.debugMode = true;
                        }
                    }

                    if (!checkVersionTwo(json)) {
                        Logger.log(
                            null,
                            "AdResponseParser: Invalid json version"
                        );
                        prefsCache.setErrorCode(ParseError.PARSE_ERROR);
                        json = null;
                    } else {
                        // Hosts are appended to the caller's list only after the version check
                        // passes; a null list is skipped inside parseHosts.
                        parseHosts(json, hosts);

                        // A missing sdk_ms counts as false, and the same value is copied into both
                        // flags and parseState.
                        flags.isVideoCoordinator = json.optBoolean("sdk_ms", false)
                        parseState.sdkMs = flags.isVideoCoordinator
                        Logger.log(null, "AdResponseParser: Done");
                    }
                } catch (e: Throwable) {
                    // Reached for anything thrown from JSON conversion through host parsing,
                    // including malformed text or a top-level array.
                    ErrorLogger.logException(
                        e,
                        StringBuilder("AdResponseParser: Parsing ad response error: "),
                        null
                    );
                    prefsCache.setErrorCode(ParseError.PARSE_ERROR);
                    json = null;
                }
            }
            return json;
        }

        /**
         * Follows the keys through nested objects and returns the last one reached; with no keys
         * it returns the input. A missing or non-object step yields null. For example
         * {"a":{"b":{}}} with ("a","b") gives the inner {}, and with ("a","x") gives null.
         */
        @JvmStatic
        fun optJSONPath(jSONObject: JSONObject?, vararg strArr: String?): JSONObject? {
            var jSONObject2 = jSONObject
            for (str in strArr) {

                if (jSONObject2 == null) {
                    return null;
                }

                jSONObject2 = jSONObject2.optJSONObject(str)
            }
            return jSONObject2
        }

        /**
         * Each pair's key must be a String or the cast throws. Values that put rejects are logged
         * by putSafely and skipped, so later pairs are still added, and a repeated key keeps the
         * last value.
         */
        @JvmStatic
        fun buildJson(vararg arr: KeyValue): JSONObject {
            val jSONObject = JSONObject();

            for (pair in arr) {
                putSafely(jSONObject, pair.key as String, pair.value);
            }
            return jSONObject;
        }

        /**
         * Looked up again on every read, with the provider cast to ProviderHolder; no instance is
         * cached here.
         */
        @JvmStatic
        val dependencies: Dependencies
            get() = (DependencyContainer.instance.applicationComponent.dependenciesProvider() as ProviderHolder).get()

        @JvmStatic
        fun wrapCursorItem(source: CursorSource): CursorItem {
            return CursorItem(source);
        }


        /**
         * Fits the video into a width by height box, keeping its aspect ratio and centring it, by
         * changing only the layout params. f2 and f3 are the scale factors the box allows on each
         * axis, and the smaller one limits the size. A 1920x1080 video in 1000x1000 has f2 ≈ 0.52
         * < f3 ≈ 0.93, so width stays 1000 and height becomes 1000 / 1.78 = 562. A 1080x1920 video
         * gives 562 wide and 1000 high.
         */
        @JvmStatic
        fun resizeSurface(surfaceView: SurfaceView?, videoWidth: Int, videoHeight: Int, width: Int, height: Int) {

            if (surfaceView != null) {

                val f2 = width.toFloat() / videoWidth.toFloat();
                val f3 = height.toFloat() / videoHeight.toFloat();
                val layoutParams = surfaceView.getLayoutParams() as? FrameLayout.LayoutParams;
                if (layoutParams != null) {
                    // Width allows more scaling than height, so height is the limit: keep the
                    // height and derive the width from the aspect ratio.
                    if (f2 > f3) {
                        layoutParams.width = (height.toFloat() * (videoWidth.toFloat() / videoHeight.toFloat())).toInt();
                        layoutParams.height = height;
                    } else {
                        layoutParams.width = width;
                        layoutParams.height = (width.toFloat() / (videoWidth.toFloat() / videoHeight.toFloat())).toInt();
                    }
                    // 17 is Gravity.CENTER, which centres the fitted surface inside the
                    // FrameLayout.
                    layoutParams.gravity = 17;
                }
                // When the params are not FrameLayout params, the existing layout params are
                // kept.
                if (layoutParams != null) surfaceView.setLayoutParams(layoutParams);
            }
        }

        /**
         * Throws IllegalArgumentException rather than NullPointerException, carrying the given
         * message.
         */
        @JvmStatic
        fun requireNonNull(obj: Any?, message: String?) {
            if (obj == null) {
                throw IllegalArgumentException(message);
            }
        }

        /**
         * The error is always written to the log under the OMIDLIB tag, whatever
         * DebugFlags.enabled holds.
         */
        @JvmStatic
        fun logError(str: String?, e: Exception?) {
            if (DebugFlags.enabled) {
                str.isNullOrEmpty();
            }
            Log.e("OMIDLIB", str, e);
        }

        /**
         * Null and "" both throw; a string of only spaces passes.
         */
        @JvmStatic
        fun requireNotEmpty(str: String?, message: String?) {
            if (str.isNullOrEmpty()) {
                throw IllegalArgumentException(message);
            }
        }

        /**
         * Only JSONException is caught and logged, for example for a null name or a non-finite
         * number. The object is left without that entry, and other exceptions still propagate. A
         * null value removes the key, as JSONObject.put does on Android.
         */
        @JvmStatic
        fun putSafely(json: JSONObject, str: String?, obj: Any?) {
            try {
                json.put(str, obj)
            } catch (e: JSONException) {
                CbLogger.error("CBJSON", "put (" + str + ")" + e.toString())
            }
        }

        /**
         * Maps the active network to a numeric code. No info or not connected gives 1, and type 1
         * (ConnectivityManager.TYPE_WIFI) gives 3. Type 0 (TYPE_MOBILE) is refined by subtype, and
         * any other type also gives 1. For example type 0 with subtype 13 gives 7, and type 0 with
         * an unlisted subtype gives 4.
         */
        @JvmStatic
        fun getConnectionType(context: Context?): Int {
            var connectionType: Int;
            val networkInfo = AdUtils.getNetworkInfo(context);
            if (networkInfo == null || !networkInfo.isConnected()) {
                connectionType = 1;
            } else {
                connectionType = networkInfo.type;
                val subtype = networkInfo.getSubtype();
                val result: Int;
                if (connectionType == 0) {
                    if (subtype == 20) {
                        result = 8 ;
                    } else {
                        when (subtype) {
                            1, 4, 2, 11, 7 -> result = 5;


                            3, 5, 14, 12, 15, 9, 6, 10, 8 -> result = 6;

                            13 -> result = 7;
                            else -> result = 4;

                        }


                    }
                } else if (connectionType != 1) {
                    result = 1;
                } else {
                    result = 3;
                }

                connectionType = result;
            }

            return connectionType;
        }

        /**
         * Appends each non-empty entry of the "hosts" array to hosts in array order; empty entries
         * are logged with their index and skipped. A null list or a missing or non-array "hosts"
         * key leaves the list untouched. Any exception is logged, and entries added before it are
         * kept.
         */
        @JvmStatic
        fun parseHosts(json: JSONObject, hosts: ArrayList<String>?) {

            if (hosts == null) return

            try {
                val optJSONArray = json.optJSONArray("hosts")
                if (optJSONArray != null) {
                    val length = optJSONArray.length()
                    for (i in 0..length - 1) {
                        // optString turns non-string entries into their text, so a number is added
                        // as its digits.
                        val optString = optJSONArray.optString(i, null)
                        if (!TextUtils.isEmpty(optString))
                            hosts.add(optString!!)
                        else
                            Logger.log(
                                null,
                                "AdResponseParser: Invalid host-string at position " + i
                            )
                    }
                    return
                }
                return
            } catch (th: Throwable) {
                Logger.log(
                    null,
                    "AdResponseParser Error: Exception while handling hosts"
                )
                return
            }
        }

        /**
         * Starts the playback reporter only when no job is stored, so repeated calls while one is
         * stored launch nothing new. The launched Job is kept in state and runs on the tracker's
         * own dispatcher.
         */
        @JvmStatic
        fun startTimer(videoTracker: VideoTracker) {

            if (videoTracker.state == null) {
                videoTracker.state = CoroutineScope(videoTracker.coroutineDispatcher).launch(
                    block = PlaybackTimeReporter(
                        500L, videoTracker, null
                    )
                )
            }
        }

        /**
         * mask is a bit set: bit 1 replaces the text with null and bit 4 forces the flag to false,
         * while the middle argument is always 0. For example mask 5 sends (null, 0, false) and
         * mask 0 sends (str, 0, flag).
         */
        @JvmStatic
        fun sendEvent(holder: TaggedHolder, str: String?, flag: Boolean, mask: Int) {

            val skipValue = (mask and 1) != 0;
            holder.send(
                if (skipValue) null else str,
                0,
                if ((mask and 4) != 0) false else flag
            )
        }

        /**
         * Requires the session to be started and then not finished; an unstarted session is
         * reported first even if it is also finished.
         */
        @JvmStatic
        fun checkStarted(session: AdSession) {
            if (!session.isStarted) {
                throw IllegalStateException("AdSession is not started");
            } else {
                checkNotFinished(session);
            }
        }

        /**
         * Accepts only a "version" string whose part before the first dot parses as base-10 2.
         * "2.0" and "2.13.1" pass and "3.0" fails. "2" and ".2" fail because a dot must follow at
         * least one character. A missing key or non-numeric prefix throws inside, is logged, and
         * gives false.
         */
        @JvmStatic
        fun checkVersionTwo(json: JSONObject): Boolean {

            try {
                val string = json.getString("version");
                Logger.log(
                    null,
                    "AdResponseParser: JSON version $string"
                );
                val firstIndex = string.indexOf(".");
                if (firstIndex > 0 && Integer.parseInt(
                        string.substring(0, firstIndex),
                        10
                    ) == 2
                )
                    return true;
            } catch (th: Throwable) {
                ErrorLogger.logException(
                    th,
                    StringBuilder("AdResponseParser Error: Check version failed - "),
                    null
                );
            }
            return false;
        }

        /**
         * Copies the elements in index order exactly as JSONArray.get returns them, so nested
         * arrays and objects stay JSONArray and JSONObject instances; an empty array gives an
         * empty list.
         */
        @JvmStatic
        fun toList(array: JSONArray): ArrayList<Any?> {

            val range = 0 until array.length();
            val arrayList = ArrayList<Any?>(10);
            val it = range.iterator();

            while (it.hasNext()) {
                arrayList.add(array.get(it.nextInt()));
            }
            return arrayList;
        }

        @JvmStatic
        fun getConnectivityManager(context: Context?): ConnectivityManager? {
            var obj: ConnectivityManager? = null;
            if (context != null) {
                // a failing lookup counts as no connectivity manager
                obj = runCatching {
                    // A null service also makes this cast throw, so it ends in null too.
                    context.getSystemService("connectivity") as ConnectivityManager
                }.getOrNull();
            }
            return obj;
        }

        @JvmStatic
        fun checkNotFinished(session: AdSession) {

            if (session.isFinished) {
                throw IllegalStateException("AdSession is finished");
            }
        }


        /**
         * Prefers the active network's capabilities and falls back to NetworkInfo.isConnected only
         * when they cannot be read, for example with no context, no manager or a failing lookup.
         * When capabilities exist, a connected network without capability 16
         * (NET_CAPABILITY_VALIDATED) reports false.
         */
        @JvmStatic
        fun hasInternetConnection(context: Context?): Boolean {

            var capabilities: NetworkCapabilities? = null;
            val info = getNetworkInfo(context);
            if (context != null) {
                val connectivity = getConnectivityManager(context);
                if (connectivity != null) {
                    capabilities = runCatching {
                        connectivity.getNetworkCapabilities(connectivity.activeNetwork)
                    }.getOrNull();
                }
            }

            if (capabilities != null)
                return capabilities.hasCapability(16);
            else
                return info != null && info.isConnected;

        }

        /**
         * Reads the "config_enable_features" string from the activated remote values, then the
         * defaults, then an empty string, and parses it into CommonEnableConfig. An empty string
         * or a null parse result gives a default CommonEnableConfig; a parse exception is not
         * caught here.
         */
        @JvmStatic
        fun getCommonEnableConfig(): CommonEnableConfig {

            val manager = LazyProvider.of(ConfigInitializer(5)).value as RemoteConfigManager
            val store = manager.remoteConfig().parameterStore;
            val activatedCache = store.activatedCache;
            var value = ConfigStore.readString(activatedCache, "config_enable_features");
            if (value != null) {
                // Listeners are told only when the activated value is used, not when falling back
                // to defaults.
                store.notifyListeners(activatedCache.container(), "config_enable_features");
            } else {
                value = ConfigStore.readString(store.defaultsCache, "config_enable_features");
                if (value == null) {
                    // Neither cache has the key, so the miss is reported and the value is treated
                    // as empty.
                    ConfigStore.reportMissing("config_enable_features", "String");
                    value = "";
                }

            }
            if (value.length == 0) {
                return CommonEnableConfig();
            }
            val builder = ConfigBuilder(2);
            builder.add(ConfigAdapter(6));
            val commonEnableConfig =
                ConfigParser(builder).forType(CommonEnableConfig::class.java).parse(value) as CommonEnableConfig?

            return commonEnableConfig ?: CommonEnableConfig();

        }


        /**
         * Returns the installed package's versionName. It returns "" after logging when the
         * package is missing, the lookup throws or versionName is null, since the !! throws inside
         * the try. API 33 and later use the PackageInfoFlags overload; older releases use the
         * deprecated int overload with the same flag.
         */
        @JvmStatic
        fun getVersionName(packageManager: PackageManager, packageName: String): String {
            return try {
                // 128 is PackageManager.GET_META_DATA in both branches.
                val packageInfo =
                    if (Build.VERSION.SDK_INT >= 33) packageManager.getPackageInfo(
                        packageName,
                        PackageManager.PackageInfoFlags.of(128)
                    ) else {
                        @Suppress("DEPRECATION")
                        packageManager.getPackageInfo(packageName, 128)
                    }
                packageInfo.versionName!!
            } catch (e: Exception) {
                CbLogger.warn(
                    "Request Body", "Exception raised getting package manager object", e
                );
                ""
            }
        }

    }//companion ends

    abstract fun dispatchTo(delayedWork: TableGroup?, executor: Thread?)

    abstract fun checkValues(
        bucket: TableRow?,
        previousKey: Any?,
        key: Any?,
    ): Boolean

    abstract fun checkCaches(
        bucket: TableRow?,
        otherCache: TableCell?,
        cell: TableCell?,
        ): Boolean

    abstract fun checkGroups(
        bucket: TableRow?,
        expected: TableGroup?,
        update: TableGroup?,
        ):Boolean

    abstract fun swapEntriesAbstract(first: TableGroup?, second: TableGroup?)

    abstract fun createAdView(
        response: String?,
        source: AdSource?, adView: AdView?,
        authResult: AdRequest2?,
        flags: ResponseFlags?,
        parseState: ParseState?,
        hosts: ArrayList<String>?,
        prefsCache: PrefsCache?, context: Context?
    ): AdView?

    override fun decodeString(): String {
        // Always throws in this class; a subclass that reads strings must override it, and
        // decodeStringElement depends on it.
        throwUnsupported();
    }

    /**
     * Called by parseMetadata only with a non-empty source whose buffer is at position 0 and
     * backed by an array at offset 0.
     */
    abstract fun decodeMetadata(
        metadataSource: MetadataSource,
        buffer: ByteBuffer
    ): Metadata?

    open fun parseMetadata(source: MetadataSource): Metadata? {
        // A null buffer throws NullPointerException here, before any other check.
        val buffer = source.buffer!!;

        // Only a buffer at position 0 with an accessible array at offset 0 is accepted; any other
        // buffer ends in an IllegalArgumentException without a message. An accepted but empty
        // source returns null without calling decodeMetadata.
        if (buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0) {
            if (source.isEmpty()) {
                return null;
            } else {
                return decodeMetadata(source, buffer);
            }
        }
        throw IllegalArgumentException();
    }

    /**
     * throwUnsupported always throws, so the cast is never reached; decodeFloat, decodeDouble,
     * decodeBoolean and decodeChar follow the same pattern.
     */
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        return this.throwUnsupported() as Int
    }

    /**
     * These four are the only primitive reads a subclass must implement; the matching element
     * reads below forward to them.
     */
    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    override fun decodeFloat(): Float {
        return this.throwUnsupported() as Float
    }

    override fun decodeDouble(): Double {
        return this.throwUnsupported() as Double
    }

    override fun decodeBoolean(): Boolean {
        return this.throwUnsupported() as Boolean
    }


    /**
     * Always true, so in this class decodeNullableSerializableElement never takes its
     * skip-and-null branch unless a subclass overrides this.
     */
    override fun decodeNotNullMark(): Boolean {
        return true;
    }

    override fun decodeChar(): Char {
        return this.throwUnsupported() as Char
    }

    /**
     * Reads and consumes nothing.
     */
    override fun decodeNull() {

    }

    /**
     * Hands this decoder to the deserializer, so every nested read comes back to these methods.
     */
    override fun decodeSerializableValue(deserializer: Deserializer): Any? {
       return deserializer.deserialize(this)
    }

    /**
     * The message names the runtime class, so it shows the concrete subclass rather than AdUtils.
     */
    open fun throwUnsupported(): Nothing {
        throw SerializationException(
            "${this::class} can't retrieve untyped values"
        )
    }

    /**
     * Inline values are read by this same instance; no separate decoder or state is created.
     */
    override fun decodeInline(inlineDescriptor: SerialDescriptor): Decoder {
        return this;
    }



    /**
     * Nested structures reuse this instance and endStructure does nothing, so no nesting depth is
     * tracked here.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
            return this;
    }

    /**
     * Resolves the element's own descriptor by index and passes it to decodeInline, which returns
     * this unless overridden.
     */
    override fun decodeInlineElement(descriptor: ElementDescriptor, i: Int): Decoder {
        return decodeInline(descriptor.getElementDescriptor(i))
    }

    /**
     * Element reads here and below ignore the descriptor and index and read the next value in
     * sequence through the matching single-value method.
     */
    override fun decodeCharElement(descriptor: ElementDescriptor, i: Int): Char {
        return this.decodeChar();
    }

    override fun decodeByteElement(descriptor: ElementDescriptor, i: Int): Byte {
        return this.decodeByte()
    }

    override fun decodeShortElement(descriptor: ElementDescriptor, i: Int): Short {
        return this.decodeShort();
    }

    override fun decodeIntElement(descriptor: SerialDescriptor, i: Int): Int {
        return this.decodeInt();
    }

    override fun decodeLongElement(descriptor: SerialDescriptor, i: Int): Long {
        return this.decodeLong();
    }

    override fun decodeFloatElement(descriptor: SerialDescriptor, i: Int): Float {
        return this.decodeFloat();
    }


    override fun decodeBooleanElement(descriptor: SerialDescriptor, i: Int): Boolean {
        return this.decodeBoolean();
    }

    override fun decodeDoubleElement(descriptor: ElementDescriptor, i: Int): Double {
        return this.decodeDouble();
    }

    /**
     * Consumes nothing, so skipping a value leaves the read position where it was.
     */
    override fun skipValue() {

    }

    /**
     * previousValue is ignored: the element is always decoded fresh and never merged into an
     * earlier value.
     */
    override fun decodeSerializableElement(
        descriptor: SerialDescriptor,
        i: Int,
        deserializer: Deserializer,
        previousValue: Any?
    ): Any? {
        return this.decodeSerializableValue(deserializer);
    }

    override fun decodeNullableSerializableElement(
        descriptor: SerialDescriptor, index: Int,
        deserializer: NullableDeserializer, previousValue: Any?
    ): Any? {
        // The skip branch needs a non-nullable descriptor and a false not-null mark; since
        // decodeNotNullMark returns true here, it is taken only when a subclass overrides that
        // method.
        if (!deserializer.getDescriptor().isNullable() && !this.decodeNotNullMark()) {
            this.skipValue()

            return null;
        } else {
            return this.decodeSerializableValue(deserializer)
        }
    }

    override fun decodeStringElement(descriptor: SerialDescriptor, i: Int): String {
       return this.decodeString();
    }



    /**
     * endValue, endStructure and endDecoding are all no-ops, so nothing has to be closed or
     * balanced after reads.
     */
    override fun endValue() {
    }

    override fun endStructure(descriptor: SerialDescriptor) {
        }

    override fun endDecoding() {
        }

}
