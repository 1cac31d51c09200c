package app.ads2

/** An ad unit id to request. */
class AdUnitId(val id: String)
