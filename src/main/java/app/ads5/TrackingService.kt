/*
 * Groups the network service, event cache and TrackingParser, exposing the given EventTracker as
 * EventTracking.
 */
package app.ads5

class TrackingService(
    val networkService: NetworkService,
    val trackingEventCache: TrackingEventCache,
    eventTracker: EventTracker
) {
    val parser: Function1<*, *> = TrackingParser

    val eventTracker: EventTracking = eventTracker
}
