/*
 * Serves many callback and helper roles from one class, choosing behaviour by the runtime type
 * held in target and, in several methods, by mode. As a process-wide singleton it wraps a private
 * SharedPreferences file. Other instances wrap an InterstitialCard to handle banner, web view,
 * progress, close, click and completion events, or they wrap a ScriptWrapper, Dialog,
 * CategoryRepository or Combiner. requestAd builds and compresses the request parameters, tries
 * each host in order until one returns usable data, parses it through the ad source's parser
 * factory, and delivers the result or a ParseError to the source callback. Errors found while
 * parsing are collected in a separate mode-4 instance whose target keeps the first ParseError set
 * through setErrorCode.
 */
package ads.parser

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64OutputStream
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import app.ads5.AdUtils
import app.combine.Combiner
import app.config.AdConfigHolder
import app.config.SdkVersion
import app.events.RewardEvent
import app.functions.Mapper
import app.logging.Logger
import app.logging.StatSender
import app.preview.CategoryRepository
import app.privacy.Advertising
import app.stream.MappedStream
import app.tracking.CloseAction
import app.util.NetworkUtils
import com.privivik.coloring.game.data.model.Category
import com.privivik.coloring.game.data.model.ResponseData
import com.privivik.coloring.game.data.model.Sketch
import com.iab.omid.library.corpmailru.adsession.CreativeType
import com.mbridge.msdk.video.signal.communication.b_2
import kotlin.jvm.internal.g0_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.zip.DeflaterOutputStream

/**
 * Which methods are valid depends on the runtime type stored in target; a method called on an
 * instance holding another type fails its cast.
 */
class PrefsCache : BannerListener, WebViewListener, ProgressListener, CloseListener, RewardListener, CtaListener, Mapper {
   /**
    * Fixed at construction and read by onAdComplete, onAction, openCta and transform. Instances
    * created here use 0 for the preferences singleton, 2 for the card end-card listener and the
    * repository mapper, and 4 for the error holder.
    */
   @JvmField
   val mode: Int

   /**
    * Untyped subject that each method casts to what it needs. A wrong type throws
    * ClassCastException, and only the preference helpers catch it.
    */
   @JvmField
   var target: Any? = null

   constructor(mode: Int) {
      this.mode = mode
   }

   constructor(target: Any?, mode: Int) {
      this.mode = mode
      this.target = target
   }

   /**
    * Ignores context and returns the shared SdkFlags value; buildRequestParams adds it to the
    * request only when it is non-negative.
    */
   fun getSdkFlags(context: Context): Int {
      return SdkFlags.value
   }

   companion object {
      @Volatile
      @JvmField
      var instance: PrefsCache? = null

      /**
       * Double-checked locking: the volatile read skips the lock once an instance exists, and the
       * second read under the class lock stops two threads from each creating one. Only the first
       * caller's context opens the preferences file; later contexts are ignored.
       */
      @JvmStatic
      fun getInstance(context: Context): PrefsCache {
         var current = instance
         if (current == null) {
            synchronized(PrefsCache::class.java) {
               current = instance
               if (current == null) {
                  val prefs = context.getSharedPreferences("mytarget_prefs", Context.MODE_PRIVATE)
                  instance = PrefsCache(prefs, 0)
                  current = instance
               }
            }
         }
         return current!!
      }
   }

   /**
    * Returns -1 when the key is absent but 0 when the read throws, for example when target is not
    * SharedPreferences or the stored value is not an int.
    */
   fun getInt2(key: String): Int {
      try {
         return (target as SharedPreferences).getInt(key, -1)
      } catch (t: Throwable) {
         Logger.e("PrefsCache exception - $t")
         return 0
      }
   }

   /**
    * commit writes synchronously on the calling thread and its result is ignored; errors are
    * logged and swallowed, so callers get no failure signal.
    */
   fun putInt(key: String, value: Int) {
      try {
         val editor = (target as SharedPreferences).edit()
         editor.putInt(key, value)
         editor.commit()
      } catch (t: Throwable) {
         Logger.e("PrefsCache exception - $t")
      }
   }

   /**
    * A null value removes the key, as SharedPreferences.Editor defines; requestAd relies on this
    * to clear "hosts" when parsing gave no warnings.
    */
   fun putString(key: String, value: String?) {
      try {
         val editor = (target as SharedPreferences).edit()
         editor.putString(key, value)
         editor.commit()
      } catch (t: Throwable) {
         Logger.e("PrefsCache exception - $t")
      }
   }

   /**
    * The cast only checks that target is an InterstitialCard; the stats sent come from the banner
    * argument, not from the card.
    */
   override fun trackEvent(banner: BaseBanner, context: Context, event: String) {
      target as InterstitialCard
      StatSender.send(context, banner.statHolder.getStats(event))
   }

   /**
    * Sends and removes every progress tracker whose threshold is reached, so each fires at most
    * once. Example: duration 30 and position 20 give left 10; a tracker with percent 25 gets t =
    * 7.5, which is at most 10, so it fires.
    */
   override fun fireProgressTrackers(position: Float, duration: Float, context: Context) {
      val cb: InterstitialCard = target as InterstitialCard
      val trackers = cb.progressStats
      if (!trackers.isEmpty()) {
         val left = duration - position
         val complete = ArrayList<Any>()
         val it = trackers.iterator()
         // The outer loop runs exactly once: after the iterator is drained the collected trackers
         // are sent and the loop breaks.
         while (true) {
            while (it.hasNext()) {
               val tracker = it.next() as ProgressStat
               var t = tracker.value
               // A negative value means no absolute time is set; if percent is negative too, t
               // stays negative and the tracker is kept for later calls.
               if (t < 0.0f) {
                  val timeValue = tracker.percent
                  if (timeValue >= 0.0f) {
                     t = duration / 100.0f * timeValue
                  }
               }
               if (t >= 0.0f && t <= left) {
                  complete.add(tracker)
                  // Removing through the iterator avoids concurrent modification and drops the
                  // tracker from progressStats itself.
                  it.remove()
               }
            }

            // Called even when nothing matched, with an empty list.
            StatSender.send(context, complete)
            break
         }
      }
   }

   /**
    * onClosed and onUserClosed behave identically: report closedByUser from the given banner, then
    * dismiss the card.
    */
   override fun onClosed(banner: BaseBanner, context: Context) {
      val cb: InterstitialCard = target as InterstitialCard
      StatSender.send(context, banner.statHolder.getStats("closedByUser"))
      cb.dismiss()
   }

   override fun onUserClosed(banner: BaseBanner, context: Context) {
      val cb: InterstitialCard = target as InterstitialCard
      StatSender.send(context, banner.statHolder.getStats("closedByUser"))
      cb.dismiss()
   }

   /**
    * Registers the WebView only for HTML display creatives. The close button is added as an
    * obstruction before start, and start is skipped entirely when the card has no ad view.
    */
   override fun onWebViewReady(view: WebView) {
      val cb: InterstitialCard = target as InterstitialCard
      val tracker = cb.omTracker
      if (tracker != null && tracker.creativeType == CreativeType.HTML_DISPLAY) {
         tracker.registerView(view)
         val adView = cb.getAdView()
         if (adView != null) {
            val closeButton = adView.getCloseButton()
            if (closeButton != null) {
               cb.omTracker!!.addObstruction(CloseAction(closeButton, 0))
            }
            cb.omTracker!!.start()
         }
      }
   }

   /**
    * Error stats and the report go out only while the card still has a context; the card is
    * dismissed either way.
    */
   override fun onShowFailed(report: ErrorReport) {
      val cb: InterstitialCard = target as InterstitialCard
      val banner = cb.banner
      val ctx = cb.context
      if (ctx != null) {
         StatSender.send(ctx, banner.statHolder.getStats("error"))
         report.send(ctx)
      }

      (target as InterstitialCard).dismiss()
   }

   /**
    * run does not change control flow; the return inside it leaves onAdClick. Clicks are ignored
    * when banner is null or the card has no ad view.
    */
   override fun onAdClick(banner: BaseBanner?, url: String?, type: Int, context: Context) {
      run {
         if (banner != null) {
            val cb: InterstitialCard = target as InterstitialCard
            if (cb.getAdView() == null) {
               return
            }
            val clicker = ClickHelper()
            if (TextUtils.isEmpty(url)) {
               clicker.handleClick(banner, type, context)
            } else {
               clicker.handleClickUrl(banner, url, type, context)
            }
            val isBanner = banner is BannerAd
            if (isBanner) {
               // Type 2 counts as a CTA click only when the card's banner has a ctaLink. For
               // example, type 2 with a null ctaLink sends "click".
               val event = if (type == 2 && cb.banner.ctaLink != null) "ctaClick" else "click"
               StatSender.send(context, cb.banner.statHolder.getStats(event))
            }

            cb.listener.onClick()
            // Only banner or interstitial clicks can close the card, and an overlay keeps it open
            // whatever closeOnClick says.
            if (isBanner || banner is InterstitialBanner) {
               val current = cb.banner
               val closeNow = if (current.overlay != null) false else current.closeOnClick
               if (closeNow) {
                  cb.dismiss()
               }
            }
         }
      }
   }

   /**
    * Stops any previous promo engine before replacing it, so two engines never track the same
    * card; tracking starts now only if the card is visible.
    */
   override fun onAdShown(banner: BaseBanner, view: View) {
      val cb: InterstitialCard = target as InterstitialCard
      val pe = cb.promoEngine
      pe?.stop()
      val engine = PromoEngine(banner.viewability, banner.statHolder, true)
      cb.promoEngine = engine
      engine.listener = PromoCallback(2, cb, view)
      if (cb.visible) {
         engine.track(view)
      }
      Logger.d(null, "InterstitialAdPromoEngine: Ad shown, banner Id = " + banner.id)
   }

   override fun onPause(context: Context) {
   }

   /**
    * Mode 2 treats target as an InterstitialCard. Any other mode treats it as a ScriptWrapper and
    * turns completion into a user close after stopping playback.
    */
   override fun onAdComplete(context: Context) {
      if (mode == 2) {
         val cb: InterstitialCard = target as InterstitialCard
         cb.listener.onComplete()
         // The rewarded flag makes the reward stat and onReward fire at most once per card, while
         // onComplete is called on every completion.
         if (!cb.rewarded) {
            cb.rewarded = true
            StatSender.send(context, cb.banner.statHolder.getStats("reward"))
            val rewardListener = cb.rewardListener
            if (rewardListener != null) {
               rewardListener.onReward(RewardEvent())
            }
         }

         val endCard = cb.banner.endCard
         val adView = cb.getAdView()
         val parent = if (adView != null) adView.getView().parent else null

         // The end card replaces the ad only when the ad view is attached to a ViewGroup; the old
         // ad view is destroyed first, and an end card of any other type leaves the group
         // untouched.
         if (endCard != null && parent is ViewGroup) {
            val group = parent
            cb.getAdView()?.destroy()
            if (endCard is HtmlBanner) {
               group.removeAllViews()
               // The old tracker session is finished before a new tracker is created for the end
               // card.
               cb.omTracker?.finish()
               cb.omTracker = PlayerHolder.create(endCard, 2, null, group.context)

               // A type of "mraid" selects MraidView; any other HTML type gets NativeView.
               val webView: WebAdView = if ("mraid" == endCard.type) {
                  MraidView(group.context)
               } else {
                  NativeView(group.context)
               }

               // The card holds the end-card view only weakly, and a fresh mode-2 instance for the
               // same card becomes its listener.
               cb.viewRef = WeakReference(webView)
               webView.setListener(PrefsCache(cb, 2))
               webView.bind(endCard)
               // -1 for width and height is MATCH_PARENT, so the end card fills the old ad's
               // container.
               val layoutParams = FrameLayout.LayoutParams(-1, -1)
               group.addView(webView.getView(), layoutParams)
            } else if (endCard is ImageBanner) {
               group.removeAllViews()
               cb.omTracker?.finish()
               cb.omTracker = PlayerHolder.create(endCard, 2, null, group.context)

               val viewContext = group.context
               val imageListener = PrefsCache(cb, 2)
               val imageView = ImageAdView(viewContext)
               val holder = ImageHolder(imageView, imageListener)
               cb.viewRef = WeakReference(holder)
               holder.bind(endCard)
               group.addView(imageView, FrameLayout.LayoutParams(-1, -1))
            } else if (endCard is InterstitialBanner) {
               group.removeAllViews()
               cb.showInterstitial(endCard, group)
            }
         }
      } else {
         val wrapper = target as ScriptWrapper
         wrapper.mediaPlayer?.stop()
         val current = target as ScriptWrapper
         current.adListener.onUserClosed(current.banner, context)
      }
   }

   /**
    * Mode 0, the preferences instance, stores the value under "asis". Other modes pass it as the
    * click type for the ScriptWrapper's banner, with no URL, using its view's context.
    */
   fun onAction(value: Int) {
      when (mode) {
         0 -> putInt("asis", value)
         else -> {
            val module = target as ScriptWrapper
            val listener = module.adListener
            val ctx = module.getView().context
            listener.onAdClick(module.banner, null, value, ctx)
         }
      }
   }

   /**
    * Mode 5 opens ad choices for a ScriptWrapper banner: the menu when it exists and is not
    * already showing, otherwise the choices URL is handed on with the context. Nothing happens
    * without adChoices. Other modes dismiss the Dialog target's dialog, if it has one.
    */
   override fun openCta() {
      when (mode) {
         5 -> {
            val ctx = (target as ScriptWrapper).getView().context
            val module = target as ScriptWrapper
            val adChoices = module.banner.adChoices
            if (adChoices != null) {
               val menu = module.adChoicesMenu
               if (menu == null || !menu.isShowing()) {
                  if (menu == null) {
                     g0_2.g(ctx, adChoices.url as String, null, null, null)
                  } else {
                     menu.show(ctx)
                  }
               }
            }
         }

         else -> {
            val host = target as Dialog
            host.dialog?.dismiss()
         }
      }
   }

   /**
    * A missing key and a failed read both return the empty string, so callers cannot tell them
    * apart.
    */
   fun getString2(key: String): String {
      val default = ""
      return try {
         val res = (target as SharedPreferences).getString(key, null)
         if (res == null) {
            default
         } else
            res
      } catch (t: Throwable) {
         Logger.e("PrefsCache exception - $t")
         ""
      }
   }

   /**
    * Keeps only the first error: once target holds a ParseError, later calls are ignored.
    * requestAd passes a fresh mode-4 instance as the error holder and reports its target
    * afterwards.
    */
   fun setErrorCode(error: ParseError) {
      if (target as ParseError? != null) {
         return
      }
      target = error
   }

   override fun transform(value: Any?): Any? {
      val current = target
      val result: Any?
      when (mode) {
         // For each sketch, lists its folder under basePath and takes the first path containing
         // "preview_" as the preview and the first other file as the render. No separator is
         // added: basePath "/d/" with nameFile "cat1" gives "/d/cat1". A missing folder makes
         // listFiles return null, so both paths become null. The category structure is kept.
         0 -> {
            val data = value as ResponseData
            val repo = current as CategoryRepository
            result = data.categories.map { category ->
               category.sketches.map { sketch ->
                  val targetDir = "${repo.basePath}${sketch.nameFile}"
                  val dir = File(targetDir)
                  val src = dir.listFiles()?.toList()
                  val previewFile = src?.firstOrNull { it.path.contains("preview_") }
                  val renderFile = src?.firstOrNull { !it.path.contains("preview_") }
                  sketch.copy(
                     renderFile = renderFile?.path,
                     previewFile = previewFile?.path
                  )
               }.let { sketches ->
                  category.copy(sketches = sketches)
               }
            }
         }
         // Modes 1 and 2 flatten all categories into one sketch list with the same file lookup.
         1, 2 -> {
            @Suppress("UNCHECKED_CAST")
            val categories = value as List<Category>
            result = attachPreviews(categories)
         }
         // Mode 3 only casts the value. It wraps the repository's data stream in a MappedStream
         // with a mode-2 instance, the mode that flattens category lists.
         3 -> {
            (value as Number).toLong()
            val repo = current as CategoryRepository
            val source = repo.observeData()
            val mapper = PrefsCache(repo, 2)
            result = MappedStream(source, mapper, 0)
         }
         else -> {
            // Other modes require exactly two values; for example, a three-element array throws
            // "Array of size 2 expected but got 3".
            val pair = value as Array<*>
            if (pair.size != 2) {
               throw IllegalArgumentException("Array of size 2 expected but got " + pair.size)
            }
            current as Combiner
            val first = pair[0]
            val second = pair[1]
            result = Combiner.combine(first, second)
         }
      }

      return result
   }

   /**
    * Keeps category order, then sketch order within each category. The file lookup matches mode 0,
    * and a target that is not a CategoryRepository throws ClassCastException.
    */
   fun attachPreviews(cats: List<Category>): ArrayList<Sketch> {
      val flat = ArrayList<Sketch>()
      cats.forEach { flat.addAll(it.sketches) }
      val repo = target as CategoryRepository
      return flat.map { sketch ->
         val path = "${repo.basePath}${sketch.nameFile}"
         val dir = File(path)
         val src = dir.listFiles()?.toList()
         val previewFile = src?.firstOrNull { it.path.contains("preview_") }
         val renderFile = src?.firstOrNull { !it.path.contains("preview_") }
         sketch.copy(
            renderFile = renderFile?.path,
            previewFile = previewFile?.path
         )
      }.toCollection(ArrayList())
   }

   /**
    * Later puts overwrite earlier keys, so collected extras can replace custom params, and a lang
    * taken from customParams replaces any lang from the extras.
    */
   fun buildRequestParams(request: AdRequest2, requestData: RequestData, context: Context): HashMap<String, String?> {
      val params = HashMap<String, String?>()
      params["formats"] = request.formats

      val appVersion = "5.22.1"
      params["adman_ver"] = appVersion
      params["sdk_ver_int"] = SdkVersion.value
      val privacy = Advertising(0)
      val ccpaUserConsent = privacy.ccpaConsent as Boolean?
      if (ccpaUserConsent != null) {
         params["ccpa_user_consent"] = if (ccpaUserConsent) "1" else "0"
      }
      if (privacy.ageRestricted) {
         params["user_age_restricted"] = "1"
      }
      val preloadMode = request.preloadMode
      // Preload modes 0 and 2 ask for video preload; any other value adds nothing.
      if (preloadMode == 0 || preloadMode == 2) {
         params["preloadvideo"] = "1"
      }
      val bidId = request.bidId
      if (bidId != null) {
         params["bid_id"] = bidId
      }
      val customParams = request.customParams
      // With consent all custom params are sent, otherwise only safeParams. Reads of allParams are
      // synchronized on customParams.
      if (privacy.isConsentGiven()) {
         synchronized(customParams) {
            params.putAll(customParams.allParams)
         }
      } else {
         params.putAll(customParams.safeParams)
      }
      val config = AdConfigHolder.config
      // If data collection fails, the error is logged and the request goes on without the extras.
      try {
         val extras = DataCollector.instance.collect(config, privacy, requestData, context)
         params.putAll(extras)
      } catch (t: Throwable) {
         Logger.d(null, "AdServiceBuilder: Error collecting data - $t")
      }
      val lang = synchronized(customParams) {
         customParams.allParams["lang"] as String?
      }
      if (lang != null) {
         params["lang"] = lang
      }
      val sdkFlags = getSdkFlags(context)
      if (sdkFlags >= 0) {
         params["sdk_flags"] = sdkFlags.toString()
      }
      @Suppress("UNCHECKED_CAST")
      val testDevices = config.testDevices as Array<String?>?
      val instanceId = params["instance_id"] ?: return params
      // Test mode is enabled only when instance_id exactly equals one of the configured test
      // device entries.
      val isTestDevice = testDevices != null && testDevices.any { instanceId == it }
      val text: String
      if (isTestDevice) {
         params["test_mode"] = "1"
         text = "DefaultAdServiceBuilder: Test mode is enabled on current device"
      } else {
         text = b_2.i("AdServiceBuilder: Device instanceId is ", instanceId,
            ". Use this value in adInstance.withTestDevices() to enable test mode on this device.")
      }
      Logger.d(null, text)
      return params
   }

   /**
    * Clears target and merges the built params into params, which become the deflated, Base64
    * body. Each host is tried in turn, and the outcome reaches source.callback either as a mapped
    * ParseError or as the parsed result.
    */
   fun requestAd(targetUrl: String, request: AdRequest2, params: MutableMap<String, String?>, requestData: RequestData, context: Context, source: RequestResult) {
      var lastResponse: ParseResult? = null
      target = null
      val built = buildRequestParams(request, requestData, context)
      params.putAll(built)
      val requestUrl = AdUtils.concat(StringBuilder().append(targetUrl), request.slotId, "/")

      // Stays empty if encoding throws, and the empty body is still sent.
      var encoded = ""
      try {
         // URL-encoded query, deflated and written as Base64
         encoded = ByteArrayOutputStream().use { os ->
            DeflaterOutputStream(Base64OutputStream(os, 2)).use { los ->
               var first = true
               for ((key, value) in params.entries) {
                  // Null values are skipped entirely, with no key and no separator.
                  if (value == null) {
                     continue
                  }
                  var enc: String
                  try {
                     enc = URLEncoder.encode(value, "UTF-8")
                  } catch (t: Throwable) {
                     Logger.d(null, "UrlResolver: Unable to encode url - " + t.message)
                     // If encoding fails, the key is still written with an empty value.
                     enc = ""
                  }
                  // One separator byte goes before every pair except the first, and another goes
                  // between key and value.
                  if (first) {
                     first = false
                  } else {
                     los.write(38)
                  }

                  los.write(key.toByteArray())
                  los.write(61)
                  los.write(enc.toByteArray())
               }
               // Closing the deflater finishes compression and flushes the Base64 stream before os
               // is read; reading earlier could give a truncated body.
               los.close()
               os.toString()
            }
         }
      } catch (t: Throwable) {
         b_2.z(t, StringBuilder("EncryptionUtils: Cannot encode message - "), null)
      }

      val config = AdConfig2(requestUrl, encoded)
      val loaderContext = source.context
      val adSource = source.adSource
      val http = HttpRequest()
      val metrics = source.metrics
      metrics.start()
      val startTime = System.currentTimeMillis()
      val failedHosts = StringBuilder()
      val headers = HashMap<String, String>()

      val hosts = source.hosts
      // With an empty host list last is -1, so nothing is sent and the error path reports
      // NETWORK_ERROR because lastResponse is null.
      val last = hosts.size - 1
      var current = 0
      var data: String?
      var response: ParseResult?

      while (true) {
         if (current <= last) {
            val host = hosts[current] as String
            val format = b_2.i("https://", host, "/mobile/")
            val endpoint = AdUtils.concat(StringBuilder().append(format), adSource.request.slotId, "/")

            ArrayList<Any>()
            ArrayList<Any>()
            NetworkUtils.prepare()

            val httpResult = http.send(loaderContext, endpoint, config.data, headers)
            val resultObj = if (httpResult.success) {
               ParsedResult(httpResult, httpResult.data as String, 10)
            } else {
               ParsedResult(httpResult, null, 10)
            }

            // Falls back to the previous host's response when this one produced none, so the error
            // path still has a status to map.
            response = resultObj.response as ParseResult?
            if (response == null) {
               response = lastResponse
            }
            data = resultObj.data as String?
            val isCorrectResponse: Boolean

            if (data == null) {
               Logger.d(null, "AdResponseParser: Null data")
               isCorrectResponse = false
            } else {
               // Characters up to and including space are trimmed from both ends before the
               // checks. VAST or an XML prolog is accepted; otherwise the text must start with {
               // and end with }, so " {"a":1} " passes and "[1]" fails.
               val value = data.trim { it <= ' ' }
               if (value.length != 0) {
                  val value2 = value.trim { it <= ' ' }

                  if (value2.startsWith("<VAST") || value2.startsWith("<?xml")) {
                     Logger.d(null, "AdResponseParser: Vast is received")
                     isCorrectResponse = true
                  } else if (!value.startsWith("{") || !value.endsWith("}")) {
                     Logger.d(null, "AdResponseParser: Unsupported data is received")
                     isCorrectResponse = false
                  } else {
                     Logger.d(null, "AdResponseParser: JSON is received")
                     isCorrectResponse = true
                  }
               } else {
                  Logger.d(null, "AdResponseParser: Empty data")
                  isCorrectResponse = false
               }
            }

            // A usable response exits the loop with data still set.
            if (isCorrectResponse) {
               break
            }
            // When a host other than the last fails, it is added to a comma-separated list sent as
            // a header on the next attempt; after hosts a and b fail the header is "a,b".
            if (current != last) {
               if (failedHosts.length != 0) {
                  failedHosts.append(",")
               }
               failedHosts.append(host)
               headers["X-Failed-Hosts"] = failedHosts.toString()
               current++
               lastResponse = response
               continue
            }
            // The last host failed as well; the code falls through so that data is cleared and the
            // error path runs.
            lastResponse = response
         }
         data = null
         response = lastResponse
         break
      }

      val callback = source.callback
      if (data == null) {
         val error: ParseError
         if (response == null) {
            error = ParseError.NETWORK_ERROR
         } else {
            val code = response.code
            val errorLabel = "$code – ${response.message}"
            // 408 and 504 both map to TIMEOUT, and 200 means the body was unusable. Any other code
            // keeps its code and message, for example "502 – Bad Gateway".
            when (code) {
               403 -> {
                  error = ParseError.FORBIDDEN
               }
               404 -> {
                  error = ParseError.NOT_FOUND
               }
               408 -> {
                  error = ParseError.TIMEOUT
               }
               500 -> {
                  error = ParseError.SERVER_ERROR
               }
               504 -> {
                  error = ParseError.TIMEOUT
               }
               200 -> {
                  error = ParseError.EMPTY_RESPONSE
               }
               else -> {
                  error = ParseError(errorLabel)
               }
            }
         }
         callback.onResult(null, error)
      } else {
         val ts = System.currentTimeMillis()
         // Timing slot 1 covers the network phase, slot 2 parsing and slot 3 finishing.
         metrics.addTiming(1, ts - startTime)

         val warnings = ArrayList<String>()
         val factory = adSource.parserFactory
         val parser = factory.createParser()
         // The fresh holder starts with a null target, so the callback gets null unless parse,
         // resolve or finish set an error.
         val errorHolder = PrefsCache(4)
         val parsed = parser.parse(data, config, null, adSource.request, adSource.settings, metrics, warnings, errorHolder, loaderContext)
         metrics.addTiming(2, System.currentTimeMillis() - ts)
         val failed = if (warnings.isEmpty()) null else TextUtils.join(",", warnings)
         // Warnings are stored comma-joined under "hosts"; when there are none, the null value
         // removes the key.
         source.prefs.putString("hosts", failed)
         // Only factories that need resolving take the extra resolve step, which reuses the same
         // http client, metrics and error holder.
         val resolved = if (factory.needsResolve()) {
            adSource.resolve(config.requestUrl, parsed, parser, http, metrics, errorHolder, loaderContext)
         } else {
            parsed
         }
         val finishStart = System.currentTimeMillis()
         val result = adSource.finish(resolved, errorHolder, loaderContext)
         metrics.addTiming(3, System.currentTimeMillis() - finishStart)
         callback.onResult(result, errorHolder.target as ParseError?)
      }
   }

   /**
    * Error messages delivered here are ignored.
    */
   override fun onErrorMessage(message: String) {
   }
}
