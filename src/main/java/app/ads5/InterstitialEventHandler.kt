/*
 * Reacts to playback events for one ad unit. When a rewarded ad's interstitial completes, a
 * ClickEventTask carrying the impression id and reward is posted through the renderer's adApi
 * handler. When a video completes, a fresh RequestState is set on the dispatcher, and a
 * video-complete request holding the unit's ids and reward is enqueued on the dispatcher's network
 * service.
 */
package app.ads5

import app.requests.RequestState
import kotlin.jvm.internal.k_2

internal class InterstitialEventHandler(
    private val adUnit: AdUnitData,
    private val adType: AdType,
    private val completeRequest: RequestDispatcher,
    private val impressionCallback: ImpressionCallback
) : AdUnitCallbacks {
    override fun onInterstitialComplete() {
        when (adType) {
            InterstitialType -> {
                k_2.g(LogTag.TAG, "didCompleteInterstitial delegate used to be sent here")
            }
            RewardedType -> {
                val currentAdId = adUnit.impressionId
                val reward = adUnit.rewardAmount
                // The impression callback must be an AdUnitRenderer, or the cast throws
                // ClassCastException.
                val callback = impressionCallback as AdUnitRenderer
                val tracker = callback.adApi
                if (tracker != null) {
                    val location = tracker.ad
                    val adSessionId = tracker.callback
                    tracker.handlerProvider.get().post(ClickEventTask(adSessionId, location, currentAdId, reward))
                }
            }
        }
    }

    override fun onVideoComplete(location: String, playbackTime: Float?, totalDuration: Float?) {
        val currentAdId = adUnit.adId
        val cgn = adUnit.cgn
        val reward = adUnit.rewardAmount
        val rewardCurrency = adUnit.rewardCurrency
        val request = RequestState()

        completeRequest.current = request
        // executorOrBuilder must be a ConfigProvider that is also a RequestBodyFactory, and
        // pendingOrTracker must be an EventTracker2, or these casts throw.
        val complete = MutableComplete(
            "https://live.chartboost.com",
            "/api/video-complete",
            ((completeRequest.executorOrBuilder as ConfigProvider) as RequestBodyFactory).create(),
            RequestPriority.NORMAL,
            completeRequest,
            completeRequest.pendingOrTracker as EventTracker2
        )
        complete.put("location", location)
        complete.put("reward", reward)
        complete.put("currency-name", rewardCurrency)
        complete.put("ad_id", currentAdId)
        complete.put("force_close", false)
        complete.put("cgn", cgn)
        if (totalDuration != null && playbackTime != null) {
            // Both times are divided by 1000 before they are sent, so 15000 becomes 15.0. If
            // either time is null, neither field is added.
            val movieDuration = totalDuration / 1000f
            complete.put("total_time", movieDuration)
            val videoEndTime = playbackTime / 1000f
            complete.put("playback_time", videoEndTime)
            k_2.b(DurationLogTag.TAG, "TotalDuration: $totalDuration PlaybackTime: $playbackTime")
        }
        (completeRequest.queueOrService as NetworkService).enqueue(complete)
    }
}
