/*
 * A two-argument function that pairs an AdCallback and an EventTracker2 into a CallbackBinding.
 */
package app.ads5

internal object CallbackPairFactory : (AdCallback, EventTracker2) -> CallbackBinding {
    override fun invoke(cb: AdCallback, et: EventTracker2): CallbackBinding =
        CallbackBinding(cb, et)
}
