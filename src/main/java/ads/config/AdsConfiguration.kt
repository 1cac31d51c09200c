/*
 * Plain mutable classes that Gson fills from the two remote config documents. Every constructor
 * parameter has a default, so Kotlin emits a no-argument constructor. Gson uses it, which means
 * the defaults hold for keys missing from the JSON. The fields are var so Gson can set them and
 * AdConfigManager can attach adUnits after parsing.
 */
package ads.config

/**
 * The ad config as remote config gives it: the placement document (switch, settings, placements)
 * joined with the unit document (unit key -> the ad units to try, in order).
 */
class AdsConfiguration(
    var enabled: Boolean = false,
    var settings: AdSettings? = null,
    var placements: Map<String, PlacementConfig>? = null,
    var adUnits: Map<String, List<AdUnitConfig>>? = null
)

/**
 * Values used when the settings object omits a key: interval 30, retry delay 0 and no banner
 * preload.
 */
class AdSettings(
    var interval: Int = 30,
    var retryDelayMillis: Long = 0,
    var preloadBanner: Boolean = false
)

/** One place in the app that may show an ad; adUnitId names its list in adUnits. */
class PlacementConfig(
    var enabled: Boolean = false,
    var adUnitId: String = "",
    var isDirect: Boolean = false,
    var timeoutSeconds: Int = 1,
    var showLoading: Boolean = false,
    var placement: String? = null,
    var fullscreenNative: FullscreenNativeConfig? = null
)

/** Timing of the full-screen native ad screen, in seconds. */
class FullscreenNativeConfig(
    var autoCloseSeconds: Int = 0,
    var closeDelaySeconds: Int = 0,
    var countdownSeconds: Int = 0
)

/**
 * One entry in a unit list. Network and unit id are plain strings, appId is optional, and the
 * close-button config is present only when the JSON supplies it.
 */
class AdUnitConfig(
    var enabled: Boolean = false,
    var network: String = "",
    var adUnitId: String = "",
    var appId: String? = null,
    var ctrFullNativeShowClose: CtrCloseConfig? = null
)

/** Close button sizes (dp ranges) of the full-screen native ad, chosen by the units' CTR. */
class CtrCloseConfig(
    var percentageRangeSmallestCloseAds: List<Int>? = null,
    var percentageRangeLargestCloseAds: List<Int>? = null,
    var percentageRangeMediumCloseAds: List<Int>? = null,
    var percentageRangeViewAds: List<Int>? = null,
    var valueRotatePercentageRangeViewAds: Int? = null
)
