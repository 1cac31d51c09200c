package loaded

/** A rewarded ad that has loaded, with the unit it came from. */
class LoadedAd(val adUnitId: String, val ad: Any?)
