/*
 * Turns a JSON banner description into a banner model: an image banner, an HTML or MRAID banner,
 * or an interstitial banner that can hold cards, a video and an end card. parseBanner picks the
 * branch from the "type" field. Each branch first runs parseCommon, which fills shared fields
 * through the ParserHelper and sets reportErrors from the banner's reportable flag, so later
 * reportError calls depend on what was parsed last. parseVideo fills a VideoBanner, checks point
 * values, shoppable data, companions and media files, and returns false when no usable video file
 * remains. Problems are handled in one of three ways: an error code is set on the passed
 * PrefsCache, an ErrorReport is sent, or only a warning is logged.
 */
package ads.parser

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import androidx.recyclerview.widget.RecyclerView
import com.mbridge.msdk.video.signal.communication.b_2
import kotlin.jvm.internal.m_2
import logging.Logger
import media.ImageResource
import media.VideoFile
import parsing.ParserHelper
import org.json.JSONObject
import tracking.ShoppableAdsHelper
import shoppable.ShoppableAdsItem
import stats.StatsBundle
import images.ImageParser
import java.util.ArrayList

/**
 * Parses banners for one ad request and config. bannerKind is fixed at construction and decides in
 * init whether the helper's shoppable kind is changed; nested video parsing creates a second
 * instance with kind 0.
 */
class AdBannerParser(
    val bannerKind: Int,
    val context: Context,
    val adRequest: AdRequest,
    val adConfig: AdConfig
) {
    /**
     * Overwritten by every parseCommon and parseVideo call with the reportable flag of the banner
     * being parsed, so it reflects the most recent banner; reportError sends nothing while it is
     * false.
     */
    var reportErrors: Boolean = true
    /**
     * Created once per parser and reused to fill banners, cards, shoppable configs and companions,
     * so any state it holds is shared by all of them.
     */
    val parserHelper: ParserHelper = ParserHelper.create(adConfig, adRequest, context)
    
    init {
        // Any kind other than 1 or 2, such as the 0 used for nested video parsing, sets the
        // helper's shoppable kind to 2; the cast throws ClassCastException if shoppable is another
        // type.
        if (bannerKind != 1 && bannerKind != 2) {
            val shoppableHelper: ShoppableAdsHelper = parserHelper.shoppable as ShoppableAdsHelper
            shoppableHelper.kind = 2
        }
    }

    /**
     * Returns the parsed banner, or null when the type is unknown, an image banner has no usable
     * image, or an html banner has no source; the interstitial branch always returns its banner.
     * baseUrl is only used for the MRAID conversion and is passed on to the nested end card.
     */
    fun parseBanner(json: JSONObject, baseUrl: String?, prefs: PrefsCache): BaseBanner? {
        val bannerType = json.optString("type", "")
        // A missing "type" key yields "", which maps to -1 and ends in the UNKNOWN_TYPE branch.
        val typeIndex = when (bannerType) {
            "banner" -> 0
            "html" -> 1
            "promo" -> 2
            "fullscreen" -> 3
            else -> -1
        }

        // "banner" and "fullscreen" share the image path and both produce an ImageBanner.
        return if (typeIndex == 0 || typeIndex == 3) {
            val banner = ImageBanner()
            parseCommon(json, banner)
            val imageParser = ImageParser(adConfig, adRequest, context)
            // Copied after parseCommon so the image parser sees the reportable value taken from
            // the JSON.
            imageParser.reportable = banner.reportable
            val portraitArray = json.optJSONArray("portrait")
            val landscapeArray = json.optJSONArray("landscape")
            
            var isValid = false
            // At least one of the two arrays must exist and be non-empty; otherwise NO_IMAGES is
            // set and a report is sent.
            if ((portraitArray != null && portraitArray.length() > 0) || (landscapeArray != null && landscapeArray.length() > 0)) {
                val portraitImages = banner.portrait
                if (portraitArray != null) {
                    var i = 0
                    val length = portraitArray.length()
                    while (i < length) {
                        // optJSONObject returns null for entries that are not objects, so those
                        // entries are skipped silently.
                        val imageJson = portraitArray.optJSONObject(i)
                        if (imageJson != null) {
                            val image = imageParser.parseImage(banner.id, imageJson)
                            if (image != null) {
                                portraitImages.add(image)
                            }
                        }
                        i++
                    }
                }
                val landscapeImages = banner.landscape
                if (landscapeArray != null) {
                    var j = 0
                    val length2 = landscapeArray.length()
                    while (j < length2) {
                        val imageJson2 = landscapeArray.optJSONObject(j)
                        if (imageJson2 != null) {
                            val image = imageParser.parseImage(banner.id, imageJson2)
                            if (image != null) {
                                landscapeImages.add(image)
                            }
                        }
                        j++
                    }
                }
                // One parsed image on either side is enough. For example, two portrait entries
                // that both fail and one landscape entry that succeeds still give a valid banner.
                if (!ArrayList(landscapeImages).isEmpty() || !ArrayList(portraitImages).isEmpty()) {
                    isValid = true
                }
                // When the arrays had entries but none parsed, only the error code is set; no
                // report is sent from here.
                if (!isValid) {
                    prefs.setErrorCode(ParseError.NO_IMAGES)
                }
            } else {
                prefs.setErrorCode(ParseError.NO_IMAGES)
                imageParser.reportError("No images in InterstitialAdImageBanner", banner.id)
            }
            if (isValid) banner else null
        } else {
            when (typeIndex) {
                1 -> {
                    val htmlBanner = HtmlBanner()
                    parseCommon(json, htmlBanner)
                    // The source is fetched through the helper together with prefs; an empty or
                    // null result rejects the banner with MISSING_SOURCE.
                    var source = ParserHelper.getSource(json, prefs)
                    if (TextUtils.isEmpty(source)) {
                        prefs.setErrorCode(ParseError.MISSING_SOURCE)
                        reportError("Required field", "Banner with type 'html' has no source field", htmlBanner.id)
                        null
                    } else {
                        // The MRAID conversion is tried only with a non-empty baseUrl. A null
                        // result leaves both the raw source and the banner kind unchanged.
                        if (!TextUtils.isEmpty(baseUrl)) {
                            val mraid = ParserHelper.toMraid(baseUrl, source)
                            if (mraid != null) {
                                htmlBanner.kind = "mraid"
                                source = mraid
                            }
                        }
                        // Wrapping runs after the MRAID step, so the wrapper receives the
                        // converted source when a conversion happened.
                        if (htmlBanner.scriptWrapper != null) {
                            source = ScriptWrapper.wrap(source)
                        }
                        htmlBanner.forceWebMediaPlayback = json.optBoolean("forceWebMediaPlayback")
                        htmlBanner.html = source
                        // An absent key keeps the banner's current timeToReward; the JSON double
                        // is narrowed to Float.
                        htmlBanner.timeToReward = json.optDouble("timeToReward", htmlBanner.timeToReward.toDouble()).toFloat()
                        htmlBanner
                    }
                }
                2 -> {
                    val interstitialBanner = InterstitialBanner()
                    parseCommon(json, interstitialBanner)
                    // Each style key falls back to the value already on the settings object, so
                    // only the keys present in the JSON change anything.
                    val styleSettings = json.optJSONObject("styleSettings")
                    if (styleSettings != null) {
                        val settings = interstitialBanner.styleSettings
                        settings.ctaButtonColor = m_2.b(styleSettings, "ctaButtonColor", settings.ctaButtonColor)
                        settings.ctaButtonTouchColor = m_2.b(styleSettings, "ctaButtonTouchColor", settings.ctaButtonTouchColor)
                        settings.ctaButtonTextColor = m_2.b(styleSettings, "ctaButtonTextColor", settings.ctaButtonTextColor)
                        settings.backgroundColor = m_2.b(styleSettings, "backgroundColor", settings.backgroundColor)
                        settings.textColor = m_2.b(styleSettings, "textColor", settings.textColor)
                        settings.titleTextColor = m_2.b(styleSettings, "titleTextColor", settings.textColor)
                        settings.domainTextColor = m_2.b(styleSettings, "domainTextColor", settings.domainTextColor)
                        settings.progressBarColor = m_2.b(styleSettings, "progressBarColor", settings.progressBarColor)
                        settings.barColor = m_2.b(styleSettings, "barColor", settings.barColor)
                        val alpha = styleSettings.optDouble("barOverlayAlpha", settings.barOverlayAlpha.toDouble()).toFloat()
                        // Values outside 0..1 are ignored and the previous alpha is kept. For
                        // example, 1.5 is dropped; NaN also fails the range check.
                        if (alpha in 0.0f..1.0f) {
                            settings.barOverlayAlpha = alpha
                        }
                        // optString returns "" for a missing key, which TextUtils.isEmpty treats
                        // as no icon.
                        val urlString = styleSettings.optString("storeIcon")
                        if (!TextUtils.isEmpty(urlString)) {
                            settings.storeIcon = ImageResource(urlString)
                        }
                    }
                    val overrideStyle = adConfig.styleOverride
                    // A positive styleOverride from the config always wins; 0 or a negative value
                    // lets the JSON "style" or the existing default apply.
                    interstitialBanner.style = if (overrideStyle > 0) overrideStyle else json.optInt("style", interstitialBanner.style)
                    interstitialBanner.closeOnClick = json.optBoolean("closeOnClick", if (interstitialBanner.video != null) false else interstitialBanner.closeOnClick)
                    interstitialBanner.videoRequired = json.optBoolean("videoRequired", interstitialBanner.videoRequired)

                    var isValidCard = true
                    val cardArray = json.optJSONArray("cards")
                    val cardList = interstitialBanner.cards
                    // Before any card is read, RecyclerView is looked up by name at runtime. If
                    // the class cannot be loaded, every card is skipped and only a warning is
                    // logged.
                    if (cardArray != null) {
                        try {
                            Class.forName(RecyclerView::class.java.name)
                        } catch (e: Throwable) {
                            isValidCard = false
                            Logger.warn(null, "UiUtils: RecyclerView doesn't exist, add RecyclerView dependency to show cards")
                        }
                        if (isValidCard) {
                            var i = 0
                            val length = cardArray.length()
                            while (i < length) {
                                val cardJson = cardArray.optJSONObject(i)
                                if (cardJson != null) {
                                    // Each card starts with the banner's values so that
                                    // parserHelper.fill can override only the keys present in the
                                    // card JSON.
                                    val card = InterstitialCard()
                                    card.id = interstitialBanner.id
                                    card.placement = interstitialBanner.placement
                                    card.styleId = interstitialBanner.styleId
                                    card.clickUrl = interstitialBanner.clickUrl
                                    card.clickTarget = interstitialBanner.clickTarget
                                    card.skipOffset = interstitialBanner.skipOffset
                                    card.endDelay = interstitialBanner.endDelay
                                    card.shownOnce = interstitialBanner.shownOnce
                                    card.orientation = interstitialBanner.orientation
                                    card.background = interstitialBanner.background
                                    card.foreground = interstitialBanner.foreground
                                    card.font = interstitialBanner.font
                                    card.accent = interstitialBanner.accent
                                    card.textColor = interstitialBanner.textColor
                                    card.orientation = interstitialBanner.orientation
                                    parserHelper.fill(cardJson, card)
                                    
                                    // The title is hidden only when the "title" key is absent
                                    // entirely; an empty title string still counts as present.
                                    if (!cardJson.has("title")) {
                                        card.titleHidden = true
                                    }

                                    var isValidCardItem = true
                                    // A card needs a tracking link and then an image. Only valid
                                    // cards take "cardID" as their id; without that key they keep
                                    // the banner id.
                                    if (TextUtils.isEmpty(card.trackingLink)) {
                                        reportError("Required field", "no tracking link in interstitialAdCard", interstitialBanner.id)
                                        isValidCardItem = false
                                    } else if (card.image != null) {
                                        card.id = cardJson.optString("cardID", card.id)
                                    } else {
                                        reportError("Required field", "no image in interstitialAdCard", interstitialBanner.id)
                                        isValidCardItem = false
                                    }
                                    if (isValidCardItem) {
                                        cardList.add(card)
                                    }
                                }
                                i++
                            }
                        }
                    }

                    // The video and end card are parsed only when no valid card was collected, so
                    // cards and video are exclusive here.
                    if (cardList.isEmpty()) {
                        val videoJson = json.optJSONObject("video")
                        if (videoJson != null) {
                            val videoBanner = VideoBanner()
                            videoBanner.id = interstitialBanner.id
                            videoBanner.reportable = interstitialBanner.reportable
                            // A separate parser with kind 0 is used, so its helper gets shoppable
                            // kind 2 and its reportErrors changes do not affect this parser's
                            // flag.
                            val videoParser = AdBannerParser(0, context, adRequest, adConfig)
                            if (videoParser.parseVideo(videoJson, videoBanner)) {
                                val stats = videoBanner.stats
                                // When the video JSON provided no stats, they are initialized from
                                // the interstitial's stats and the video duration.
                                if (!stats.isSet) {
                                    stats.init(interstitialBanner.stats, videoBanner.duration)
                                }
                                interstitialBanner.video = videoBanner
                                // The close settings are copied to the interstitial only for
                                // autoplaying video.
                                if (videoBanner.autoplay) {
                                    interstitialBanner.allowVideoClose = videoBanner.allowClose
                                    interstitialBanner.allowCloseDelay = videoBanner.allowCloseDelay
                                }
                            }
                            // The end card is read even when the video failed to parse. The
                            // recursive parseBanner may return any banner type, or null, and
                            // either is stored; its parseCommon call also resets this parser's
                            // reportErrors.
                            val endCardJson = json.optJSONObject("endcard")
                            if (endCardJson != null) {
                                val endCard = parseBanner(endCardJson, baseUrl, prefs)
                                // An end card with an empty id inherits the interstitial's id.
                                if (endCard != null && endCard.id.isEmpty()) {
                                    endCard.id = interstitialBanner.id
                                }
                                interstitialBanner.endCard = endCard
                            }
                        }
                    }

                    // The click link is read only when an icon link exists; without one both
                    // fields keep their defaults.
                    val adIconLink = json.optString("adIconLink")
                    if (!TextUtils.isEmpty(adIconLink)) {
                        interstitialBanner.adIcon = ImageResource(adIconLink)
                        interstitialBanner.adIconClickLink = json.optString("adIconClickLink")
                    }
                    interstitialBanner
                }
                else -> {
                    // Unknown types set the error code only; no report is sent.
                    prefs.setErrorCode(ParseError.UNKNOWN_TYPE)
                    null
                }
            }
        }
    }

    /**
     * message becomes the report's constructor argument and detail its message. Whatever
     * bannerKind is, a report is sent only while reportErrors is true, and adId falls back to
     * defaultAdId when adUnitId is null.
     */
    fun reportError(message: String, detail: String, id: String) {
        when (bannerKind) {
            0, 1 -> {
                if (reportErrors) {
                    ErrorReport(message).apply {
                        this.message = detail
                        requestId = adRequest.requestId
                        sourceId = id
                        adId = adConfig.adUnitId ?: adConfig.defaultAdId
                        send(context)
                    }
                }
            }
            else -> {
                if (reportErrors) {
                    ErrorReport(message).apply {
                        this.message = detail
                        requestId = adRequest.requestId
                        sourceId = id
                        adId = adConfig.adUnitId ?: adConfig.defaultAdId
                        send(context)
                    }
                }
            }
        }
    }

    /**
     * Shared setup for every banner type: fills the common fields, then sets reportErrors so that
     * later reports follow this banner's reportable flag.
     */
    fun parseCommon(json: JSONObject, block: BaseBanner) {
        parserHelper.fill(json, block)
        reportErrors = block.reportable
        // A non-null config override takes precedence over the JSON; without one, the JSON value
        // or the existing default is used.
        block.allowBackButton = adConfig.allowBackButtonOverride ?: json.optBoolean("allowBackButton", block.allowBackButton)
        block.allowCloseDelay = json.optDouble("allowCloseDelay", block.allowCloseDelay.toDouble()).toFloat()
        val iconLink = json.optString("close_icon_hd")
        if (!TextUtils.isEmpty(iconLink)) {
            block.closeIcon = ImageResource(iconLink)
        }
    }

    /**
     * Returns true only when a media file is selected, with one exception: kind "statistics"
     * returns true right after point validation and skips duration, shoppable, companion and media
     * checks.
     */
    fun parseVideo(json: JSONObject, videoBanner: VideoBanner): Boolean {
        parserHelper.fill(json, videoBanner)
        reportErrors = videoBanner.reportable
        if ("statistics" == videoBanner.kind) {
            validatePoints(json, videoBanner)
            return true
        }
        val duration = videoBanner.duration
        // A zero or negative duration, for example 0, rejects the video before any further
        // parsing.
        if (duration <= 0.0f) {
            reportError("Bad value", "wrong videoBanner duration $duration", videoBanner.id)
            return false
        }
        // Defaults to the literal "Close" rather than to the banner's current value, unlike the
        // neighbouring texts.
        videoBanner.closeActionText = json.optString("closeActionText", "Close")
        videoBanner.replayActionText = json.optString("replayActionText", videoBanner.replayActionText)
        videoBanner.closeDelayActionText = json.optString("closeDelayActionText", videoBanner.closeDelayActionText)
        // Each nullable config override replaces the JSON value whenever it is set.
        videoBanner.automute = adConfig.automuteOverride ?: json.optBoolean("automute", videoBanner.automute)
        videoBanner.showPlayerControls = json.optBoolean("showPlayerControls", videoBanner.showPlayerControls)
        videoBanner.autoplay = adConfig.autoplayOverride ?: json.optBoolean("autoplay", videoBanner.autoplay)
        videoBanner.hasCtaButton = json.optBoolean("hasCtaButton", videoBanner.hasCtaButton)
        validatePoints(json, videoBanner)
        videoBanner.allowClose = adConfig.allowCloseOverride ?: json.optBoolean("allowClose", videoBanner.allowClose)
        videoBanner.hasPause = adConfig.hasPauseOverride ?: json.optBoolean("hasPause", videoBanner.hasPause)
        videoBanner.allowReplay = adConfig.allowReplayOverride ?: json.optBoolean("allowReplay", videoBanner.allowReplay)
        val configAllowCloseDelay = adConfig.allowCloseDelayOverride
        var allowCloseDelay = configAllowCloseDelay
        // A negative override means unset and the JSON is read instead; the negated comparison
        // also sends NaN to the JSON path. For example, -1 takes the JSON value, while 0 is used
        // as is.
        if (!(configAllowCloseDelay >= 0.0f)) {
            allowCloseDelay = json.optDouble("allowCloseDelay", videoBanner.allowCloseDelay.toDouble()).toFloat()
        }
        videoBanner.allowCloseDelay = allowCloseDelay

        val shoppableConfig = json.optJSONObject("shoppable")
        if (shoppableConfig != null) {
            // The shoppable config is accepted only when "src" is present and decodes as Base64.
            val encodedSource = shoppableConfig.optString("src")
            if (TextUtils.isEmpty(encodedSource)) {
                Logger.warn(null, "CommonVideoParser: encoded shoppable source is empty or null")
            } else {
                // The source is decoded only to check that it is valid
                val isSourceValid = try {
                    // Flag 0 is Base64.DEFAULT; decode throws IllegalArgumentException on
                    // malformed input, which the catch turns into false.
                    String(Base64.decode(encodedSource, 0))
                    true
                } catch (e2: Throwable) {
                    Logger.warn(null, "CommonVideoParser: shoppable source parsing is ended with exception - $e2")
                    reportError("Bad value", "Shoppable banner has invalid or empty source", videoBanner.id)
                    false
                }
                if (isSourceValid) {
                    // A missing or negative timeout falls back to 2 and is reported. The result is
                    // capped at the video duration; for example, a timeout of 10 with a duration
                    // of 6.5 gives 6.5.
                    val interactionTimeout = if (shoppableConfig.has("interactionTimeout")) shoppableConfig.optInt("interactionTimeout") else {
                        reportError("Bad value", "Shoppable banner hasn't interactionTimeout", videoBanner.id)
                        2
                    }
                    val validatedInteractionTimeout = if (interactionTimeout < 0) {
                        reportError("Bad value", "Shoppable banner has invalid interactionTimeout", videoBanner.id)
                        2
                    } else interactionTimeout
                    videoBanner.interactionTimeout = minOf(validatedInteractionTimeout.toFloat(), videoBanner.duration)
                    val shoppable = ShoppableConfig()
                    parserHelper.fill(shoppableConfig, shoppable)
                    videoBanner.shoppable = shoppable
                }
            }
        }

        // Shoppable ads data is validated item by item, and any problem is logged as a single
        // warning after all checks.
        val statisticsObj = json.optJSONObject("shoppableAdsData")
        var loggedError: String? = null
        if (statisticsObj != null) {
            val id = videoBanner.id
            val stats = StatsBundle.create()
            val shoppableHelper = ShoppableAdsHelper(adConfig, adRequest, context)
            var hasShowStat = false
            
            // Stats at the top level are collected first; hasShowStat makes a show stat required
            // later.
            if (statisticsObj.has("statistics")) {
                shoppableHelper.addStats(stats, statisticsObj, id, -1.0f)
                hasShowStat = true
            }
            val itemsArray = statisticsObj.optJSONArray("items")
            if (itemsArray == null) {
                loggedError = "ShoppableAdsDataParser: can\u0027t parse – ShoppableAdItems\u0027"
            } else {
                val size = itemsArray.length()
                if (size == 0) {
                    loggedError = "ShoppableAdsDataParser: can\u0027t parse – shoppableAdItems size is 0"
                } else {
                    val shoppableAdsItems = ArrayList<ShoppableAdsItem>()
                    var i = 0
                    var isValidAdItem = true
                    while (i < size) {
                        val itemObj = itemsArray.optJSONObject(i)
                        // A non-object entry is only logged and skipped; it does not stop the loop
                        // or mark the data invalid.
                        if (itemObj == null) {
                            Logger.warn(null, "ShoppableAdsDataParser: can't parse – hasn't shoppableItemJson")
                        } else {
                            val shoppableAdsItem = try {
                                // getString throws JSONException for a missing key. The catch
                                // below turns that into null, the same as an empty value.
                                val url = itemObj.getString("url")
                                if (TextUtils.isEmpty(url)) {
                                    Logger.warn(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem – hasn't url")
                                    null
                                } else {
                                    val adId = itemObj.getString("id")
                                    if (TextUtils.isEmpty(adId)) {
                                        Logger.warn(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem – hasn't id")
                                        null
                                    } else {
                                        val picture = itemObj.getString("picture")
                                        if (TextUtils.isEmpty(picture)) {
                                            Logger.warn(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem – hasn't picture")
                                            null
                                        } else {
                                            val text = itemObj.getString("text")
                                            if (TextUtils.isEmpty(text)) {
                                                Logger.warn(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem – hasn't text")
                                                null
                                            } else {
                                                // Optional fields are null when their key is absent.
                                                val oldPrice = if (itemObj.has("oldPrice")) itemObj.getString("oldPrice") else null
                                                val price = if (itemObj.has("price")) itemObj.getString("price") else null
                                                val deeplink = if (itemObj.has("deeplink")) itemObj.getString("deeplink") else null
                                                val deeplinkFallbackUrl = if (itemObj.has("deeplink_fallback_url")) itemObj.getString("deeplink_fallback_url") else null
                                                val stats = StatsBundle.create()
                                                shoppableHelper.addStats(stats, itemObj, id, -1.0f)
                                                ShoppableAdsItem(url, adId, picture, text, price, oldPrice, deeplink, deeplinkFallbackUrl, stats)
                                            }
                                        }
                                    }
                                }
                            } catch (e3: Throwable) {
                                b_2.z(e3, StringBuilder("ShoppableAdsDataParser: can't parse ShoppableAdsItem – "), null)
                                null
                            }
                            // The first item that fails stops the loop. For example, with items
                            // [valid, invalid, valid], parsing stops at index 1.
                            if (shoppableAdsItem == null) {
                                isValidAdItem = false
                                loggedError = "ShoppableAdsDataParser: can\u0027t parse shoppableAdsItem"
                                break
                            }
                            shoppableAdsItems.add(shoppableAdsItem)
                        }
                        i++
                    }
                    if (isValidAdItem) {
                        // The list can still be empty here when every entry was a non-object.
                        if (shoppableAdsItems.size == 0) {
                            loggedError = "ShoppableAdsDataParser: can\u0027t parse – no one valid shoppableAdItem"
                        } else if (hasShowStat) {
                            // When top-level statistics exist, either a "shoppableAdsItemShow" or
                            // a "show" stat is required.
                            val adItemShowStat = stats.get("shoppableAdsItemShow")
                            if (adItemShowStat.size == 0 && stats.get("show").size == 0) {
                                loggedError = "ShoppableAdsDataParser: hasn\u0027t show stat\u0027"
                            }
                        }
                    }
                }
            }
            if (loggedError != null) {
                Logger.warn(null, loggedError)
            }
        }
        
        val companionsArray = json.optJSONArray("companionAds")
        // A companion needs a non-zero width and height; otherwise it is reported and not added.
        if (companionsArray != null) {
            var j = 0
            val size2 = companionsArray.length()
            while (j < size2) {
                var isValidCompanion = true
                val companionObj = companionsArray.optJSONObject(j)
                if (companionObj != null) {
                    val id2 = videoBanner.id
                    val companion = CompanionBanner()
                    parserHelper.fill(companionObj, companion)
                    if (companion.width == 0 || companion.height == 0) {
                        isValidCompanion = false
                        reportError("Required field", "Unable to add companion banner with width ${companion.width} and height ${companion.height}", id2)
                    } else {
                        companionObj.optInt("assetWidth")
                        companionObj.optInt("assetHeight")
                        companionObj.optInt("expandedWidth")
                        companionObj.optInt("expandedHeight")
                        companion.staticResource = companionObj.optString("staticResource")
                        companionObj.optString("iframeResource")
                        companion.htmlResource = companionObj.optString("htmlResource")
                        companionObj.optString("apiFramework")
                        companionObj.optString("adSlotID")
                        val requiredStr = companionObj.optString("required")
                        // "required" may be empty, "all", "any" or "none". Any other value is
                        // reported, but the companion is still added.
                        if (!TextUtils.isEmpty(requiredStr) && "all" != requiredStr && "any" != requiredStr && "none" != requiredStr) {
                            reportError("Bad value", "Wrong companion required attribute:$requiredStr", id2)
                        }
                    }
                    if (isValidCompanion) {
                        videoBanner.companions.add(companion)
                    }
                }
                j++
            }
        }

        val previewLink = json.optString("previewLink")
        // The preview is created only with a non-empty link; a missing width or height becomes 0.
        if (!TextUtils.isEmpty(previewLink)) {
            val previewWidth = json.optInt("previewWidth")
            val previewHeight = json.optInt("previewHeight")
            videoBanner.preview = ImageResource(previewLink, previewWidth, previewHeight)
        }
        
        val mediaFilesArray = json.optJSONArray("mediafiles")
        // A missing or empty media file list rejects the video.
        if (mediaFilesArray == null || mediaFilesArray.length() == 0) {
            Logger.warn(null, "CommonVideoParser: Mediafiles array is empty")
            reportError("Required field", "unable to find mediaFiles in MediaBanner", videoBanner.id)
            return false
        } else {
            val mediaFiles = ArrayList<VideoFile>()
            var k = 0
            val size3 = mediaFilesArray.length()
            while (k < size3) {
                val mediaFileObj = mediaFilesArray.optJSONObject(k)
                if (mediaFileObj != null) {
                    val id3 = videoBanner.id
                    val source = mediaFileObj.optString("src")
                    val width = mediaFileObj.optInt("width")
                    val height = mediaFileObj.optInt("height")
                    // Each file needs a non-empty src and positive dimensions; a bad entry is
                    // reported and skipped without stopping the loop.
                    val mediaFile = if (TextUtils.isEmpty(source) || width <= 0 || height <= 0) {
                        reportError("Bad value", "bad mediafile object, src = $source, width = $width, height = $height", id3)
                        null
                    } else {
                        val videoFile = VideoFile(source, width, height)
                        mediaFileObj.optInt("bitrate")
                        // An .m3u8 source is dropped when HLS playback support is unavailable at
                        // runtime.
                        if (source.endsWith(".m3u8") && !MediaSupport.hlsAvailable) {
                            Logger.warn(null, "CommonVideoParser: HLS Video does not supported, add 'androidx.media3:media3-exoplayer-hls' dependency to play HLS video ")
                            null
                        } else {
                            videoFile
                        }
                    }
                    if (mediaFile != null) {
                        mediaFiles.add(mediaFile)
                    }
                }
                k++
            }

            if (mediaFiles.size > 0) {
                val mediaOptions = adRequest.mediaOptions
                // One file is chosen from the valid candidates according to the request's media
                // options. When none is chosen, or no candidate survived, parseVideo returns
                // false.
                val selectedFile = VideoFile.select(mediaOptions, mediaFiles)
                if (selectedFile != null) {
                    videoBanner.videoFile = selectedFile
                    return true
                }
            }
            return false
        }
    }

    /**
     * A negative config value means unset, and only then is the JSON key read. A negative JSON
     * value is reported but still stored. For example, config -1 with JSON -3 reports the error
     * and stores -3; config -1 with no key stores -1.
     */
    fun validatePoints(json: JSONObject, point: AdUnit) {
        var pointValue = adConfig.point
        if (pointValue < 0.0f && json.has("point")) {
            pointValue = json.optDouble("point").toFloat()
            if (pointValue < 0.0f) {
                reportError("Bad value", "Wrong value $pointValue for point", point.id)
            }
        }
        var pointPValue = adConfig.pointP
        // pointP follows the same rule independently, so one value can come from the config and
        // the other from the JSON.
        if (pointPValue < 0.0f && json.has("pointP")) {
            pointPValue = json.optDouble("pointP").toFloat()
            if (pointPValue < 0.0f) {
                reportError("Bad value", "Wrong value $pointPValue for pointP", point.id)
            }
        }
        // Both values are assigned on every call, even when neither came from the JSON.
        point.point = pointValue
        point.pointP = pointPValue
    }
}
