/*
 * Tracks a set of media period ids and maps each of them to a Timeline that contains it. The
 * per-timeline update collects the pending periods, or else the reading, loading and current
 * periods, into a builder and then replaces periodTimelines. A period the new timeline no longer
 * holds keeps the timeline it was stored with before. The static helpers choose, from a list of
 * ids, the one matching what the player is playing now, by uid and by either ad position or next
 * ad group. The update reads the period fields, so they must be set before it runs.
 */
package app.callback

import app.cache.BinaryInfo
import app.cache.Player
import app.cache.PlayerImpl
import app.cache.Timeline
import app.source.MediaPeriodId
import app.util.TimeUtil

import com.google.common.collect.a2_2
import com.google.common.collect.f2_2
import com.google.common.collect.s0_2
import com.google.common.collect.u0_2
import com.google.common.collect.w0_2

class PeriodTracker(@JvmField val timeline: BinaryInfo) {
    @JvmField
    var currentPeriod: MediaPeriodId? = null

    @JvmField
    var readingPeriod: MediaPeriodId? = null

    @JvmField
    var loadingPeriod: MediaPeriodId? = null

    /**
     * When non-empty, this list replaces the reading and loading periods as the source of ids in
     * the update.
     */
    @JvmField
    var pendingPeriods: s0_2 = a2_2.g

    /**
     * Rebuilt on each timeline update; the old map is also read during that update as the fallback
     * source.
     */
    @JvmField
    var periodTimelines: f2_2 = f2_2.i

    /**
     * Adds one period with a timeline: the given one when it still has the period's uid, otherwise
     * the one stored for it earlier. A null id, or an id neither source knows, adds nothing.
     */
    operator fun invoke(
        builder: u0_2,
        mediaPeriodId: MediaPeriodId?,
        timeline: Timeline,
    ) {
        mediaPeriodId ?: return
        if (timeline.getIndexOfPeriod(mediaPeriodId.periodUid) != -1)
            builder.b(mediaPeriodId, timeline)
        else {
            // Fall back to the timeline recorded earlier for this period.
            (periodTimelines[mediaPeriodId] as Timeline?)?.apply {
                builder.b(mediaPeriodId, this)
            }
        }
    }

    operator fun invoke(timeline: Timeline) {
        // A fresh builder on each update, so ids that are no longer tracked drop out of the map.
        val builder: u0_2 = w0_2.a()
        if (!pendingPeriods.isEmpty()) {
            (0 until pendingPeriods.size)
                .forEach { this(builder, pendingPeriods[it] as MediaPeriodId?, timeline) }
            // The current period is added after the pending ones only when it is not already among
            // them, so it is not passed twice.
            if (!pendingPeriods.contains(currentPeriod))
                this(builder, currentPeriod, timeline)
        } else {
            this(builder, readingPeriod, timeline)
            // Ids equal to one already passed are skipped, so reading == loading == current leads
            // to a single call.
            if (loadingPeriod != readingPeriod)
                this(builder, loadingPeriod, timeline)
            if (currentPeriod != readingPeriod && currentPeriod != loadingPeriod)
                this(builder, currentPeriod, timeline)
        }
        // The map is replaced only after every add, because the fallback above reads the old map
        // while the builder fills.
        periodTimelines = builder.a()
    }

    companion object {
        @JvmStatic
        operator fun invoke(
            player: Player,
            periods: s0_2,
            fallback: MediaPeriodId?,
            window: BinaryInfo,
        ): MediaPeriodId? {
            // The cast throws when the player is not a PlayerImpl.
            val playerImpl = player as PlayerImpl
            val timeline: Timeline = playerImpl.getCurrentTimeline()
            val emptyTag: Int = playerImpl.getCurrentPeriodIndex()
            // With an empty timeline the uid passed on is null.
            val tag: Any? = if (timeline.isEmpty()) null else timeline.getUidOfPeriod(emptyTag)
            // Ad playback or an empty timeline gives -1. Otherwise firstPeriodIndex on the fetched
            // period gets the content position, passed through TimeUtil.msToUs, minus
            // getPositionInWindowUs. Inside this initializer window still names the BinaryInfo
            // parameter; only after this line does it name the Int.
            val window: Int = if (playerImpl.isPlayingAd() || timeline.isEmpty()) -1 else
                timeline.getPeriod(emptyTag, window).firstPeriodIndex(
                    TimeUtil.msToUs(playerImpl.getContentPosition()) - window.getPositionInWindowUs(),
                )

            (0 until periods.size)
                .forEach {
                    val period = periods[it] as MediaPeriodId
                    if (invoke(
                            period,
                            tag,
                            playerImpl.isPlayingAd(),
                            playerImpl.getCurrentAdGroupIndex(),
                            playerImpl.getCurrentAdIndexInAdGroup(),
                            window
                        )
                    ) return period
                }
            // The fallback is tried only when the list is empty, so a non-empty list with no match
            // gives null even if the fallback would match.
            return if (
                periods.isEmpty() && fallback != null &&
                invoke(
                    fallback,
                    tag,
                    playerImpl.isPlayingAd(),
                    playerImpl.getCurrentAdGroupIndex(),
                    playerImpl.getCurrentAdIndexInAdGroup(),
                    window
                )
            ) fallback else null
        }

        @JvmStatic
        operator fun invoke(
            mediaPeriodId: MediaPeriodId,
            periodUid: Any?,
            isPlayingAd: Boolean,
            adGroupIndex: Int,
            adIndexInAdGroup: Int,
            nextAdGroupIndex: Int,
        ): Boolean {
            // With a different uid the ids never match, whatever the ad fields hold.
            if (!mediaPeriodId.periodUid.equals(periodUid))
                return false
            // && binds tighter than ||. During an ad, group and index must both match, for example
            // group 1 and index 0. Outside an ad the id must not be an ad (adGroupIndex -1), and
            // its nextAdGroupIndex must equal the given one, so -1 matches -1.
            return isPlayingAd && mediaPeriodId.adGroupIndex == adGroupIndex &&
                    mediaPeriodId.adIndexInAdGroup == adIndexInAdGroup ||
                    !isPlayingAd && mediaPeriodId.adGroupIndex == -1 &&
                    mediaPeriodId.nextAdGroupIndex == nextAdGroupIndex
        }
    }
}
