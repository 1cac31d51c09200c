/*
 * A single Runnable that picks its work by kind. Kind 0 flushes the pending tasks of a debounced
 * runner, and kind 1 runs one tick of a visibility tracker, reporting checks whose conditions are
 * met. Every other kind casts target to a fixed type and forwards it to one call on another class.
 */
package ads.parser

import android.os.SystemClock
import callbacks.PendingCallback
import com.my.tracker.campaign.CampaignService
import com.my.tracker.recsys.OfferRequest
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import core.EventSender
import scheduling.ScheduledJob

class TaskDispatcher(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val c = target as DebouncedRunner
                synchronized(c) {
                    // The keys are copied before running, so a task can change pendingTasks
                    // without breaking the loop. If entries remain afterwards, flushTask is posted
                    // again after delayMillis.
                    c.pendingTasks.keys.toList().forEach { it.run() }
                    if (c.pendingTasks.isNotEmpty()) {
                        DebouncedRunner.mainHandler.postDelayed(c.flushTask, c.delayMillis)
                    }
                }

            }

            1 -> {
                val c = target as VisibilityTracker
                // Seconds since startTime; for example, 2500 ms gives 2.5.
                val elapsed = (SystemClock.elapsedRealtime() - c.startTime) / 1000.0f
                val view = c.viewRef?.get()
                val viewRef = c.viewRef
                val visibility = if (viewRef != null && view != null) {
                    ViewGeometry.visiblePercent(view)
                } else 0.0
                // Without a view every running duration check is reset
                val context = view?.context ?: run {
                    c.durationStats.forEach { seg -> seg.visibleSince = -1f }
                    return
                }

                val pendingInjects = ArrayList<Any>()
                // Timed checks are sorted so that the earliest due one is last
                while (c.timedStats.isNotEmpty() && c.timedStats.last().time.compareTo(elapsed) != 1) {
                    val inj = c.timedStats.removeAt(c.timedStats.lastIndex)
                    val start = inj.minVisibility
                    val ok = inj.expectVisible
                    // A due timed check is reported when visibility is at least minVisibility and
                    // expectVisible is true, or below it and expectVisible is false. For example,
                    // minVisibility 50, visibility 40 and expectVisible false is reported. A
                    // failed check is still removed.
                    val atStart = start <= visibility
                    if ((atStart && ok) || (!atStart && !ok)) {
                        pendingInjects.add(inj)
                    }
                }

                val iter = c.durationStats.iterator()
                while (iter.hasNext()) {
                    val seg = iter.next()
                    val thr = seg.requiredVisibility
                    val st = seg.visibleSince
                    val didntStart = st < 0f

                    // Dropping below requiredVisibility resets the timer to -1, and the first tick
                    // at or above it starts the timer. With visibleSince 1.0, duration 2.0 and
                    // elapsed 3.0, dur equals duration, so the check fires. Every finished check
                    // is removed, but only reportable ones are sent.
                    if (thr > visibility) {
                        seg.visibleSince = -1f
                        continue
                    }
                    if (didntStart) {
                        seg.visibleSince = elapsed
                        continue
                    }
                    val dur = elapsed - st
                    if (dur.compareTo(seg.duration) == -1) continue
                    if (seg.reportable) {
                        pendingInjects.add(seg)
                    }
                    iter.remove()
                }

                if (pendingInjects.isEmpty()) return
                // All items from this tick go out in one call with the view's context.
                EventSender.send(context, pendingInjects)
            }

            // target must match the type cast for its kind; a mismatch throws ClassCastException
            // at run time.
            2 -> (target as CampaignService).stopSelf()
            3 -> OfferRequest.c(target as OfferRequest)
            4 -> UnityAdsImplementation.a(target as IUnityAdsTokenListener?)
            5 -> BiddingBaseManager.a(target as BiddingBaseManager?)
            6 -> ShowOperationState.c(target as ShowOperationState?)
            7 -> BannerView.a(target as BannerView?)
            8 -> ScarBannerContainer.a(target as ScarBannerContainer?)
            9 -> (target as IUnityAdsInitializationListener?)?.onInitializationComplete()
            10 -> com.vungle.ads.s_2.c(target as com.vungle.ads.internal.executor.l_2)
            11 -> com.vungle.ads.z_2.b(target as com.vungle.ads.z_2)
            12 -> com.vungle.ads.internal.load.i_2.a(target as com.vungle.ads.internal.load.i_2)
            13 -> ScheduledJob.execute(target as ScheduledJob)
            14 -> PendingCallback.dispatch(target as PendingCallback)
            else -> com.vungle.ads.internal.util.i_2.b(target as com.vungle.ads.internal.util.i_2?)
        }


    }
}
