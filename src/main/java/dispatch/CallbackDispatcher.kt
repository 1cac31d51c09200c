/*
 * Routes many unrelated callback interfaces through one object: each override casts the captured
 * target to the type that callback expects and forwards work to it, and overrides that serve
 * several uses branch on kind. Both values are fixed at construction, so the caller chooses the
 * behaviour when creating the instance. A target that does not match the invoked method fails with
 * a ClassCastException at the cast. The class itself keeps no state between calls beyond these two
 * values; anything that persists lives in the targets, such as the tracker's weak references or
 * the progress callback's last content length.
 */
package dispatch

import android.database.Cursor
import android.util.Log
import android.view.View
import cache.CacheEntry
import cache.CacheItem
import cache.CacheListener
import cache.CacheRequest
import cache.CacheWrapper
import download.ProgressHolder
import download.ProgressHolderImpl
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import ads.ViewabilityTracker
import ads.HelpView
import ads.AdView
import ads.parser.PrefsCache
import ads.AdStateListener
import ads.AdEventListener
import ads.AdComponent
import ads.AdErrorListener
import ads.AdCompleteListener
import ads.AdActionListener
import results.TaskResultListener
import stream.FrameRate
import stream.ComponentListener
import java.util.concurrent.Executor
import media.MathUtil
import media.FrameSource
import media.ProgressListener
import tracks.ArtworkInfo
import text.TextData
import keys.CacheKeyProvider
import keys.CacheKeyUtil
import keys.CacheKeyCandidate
import sessions.SessionEvent
import sessions.SessionEncoder
import store.EventStore
import store.EventSource
import store.EventMetadata
import sync.FilterListener
import transport.EventContext
import components.ComponentProvider
import components.DeferredComponent
import format.PlaybackListener
import crash.NativeComponent
import crash.NativeHolder
import crash.RemoteConfigHolder
import remote.RemoteConfigResult
import remote.ConfigValue
import state.ParamHolder
import listeners.PaidEventListener
import config.AppComponentImpl
import logging.CrashLogger
import logs.Logger
import reports.AdsResult

/**
 * One callback object whose behaviour is selected by [kind]; [target] is the captured value.
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int
) : FilterListener,
    EventSource,
    FrameSource,
    ProgressListener,
    ComponentListener,
    CacheKeyProvider,
    ComponentProvider,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    PlaybackListener,
    AdStateListener,
    AdEventListener,
    AdErrorListener,
    AdCompleteListener {
    /**
     * Ignores kind: the target must be an Exception, and it is handed to the listener passed as
     * the argument.
     */
    override fun accept(value: Any?) {
        val exception = this.target as Exception
        (value as TaskResultListener).onError(exception)
    }

    /**
     * Kind 3 folds cursor rows into the captured map; every other kind encodes the argument as a
     * session event and returns its bytes.
     */
    override fun apply(value: Any?): Any? {
        when (this.kind) {
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val metadataById = this.target as MutableMap<Long, MutableSet<EventMetadata>?>
                val cursor = value as Cursor
                // Column 0 is the id and columns 1 and 2 form the metadata pair, so rows (7, a, b)
                // and (7, c, d) leave one set under key 7 holding both entries. Reading starts
                // from the cursor's current position.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var set = metadataById[id]
                    // A null value stored for an id is treated like a missing key and replaced
                    // with a fresh set.
                    if (set == null) {
                        set = HashSet()
                        metadataById[id] = set
                    }
                    set.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
                }
                // Results live in the captured map, not in the return value.
                return null
            }
            else -> {
                val event = value as SessionEvent
                val encoded = SessionEncoder.SESSION_EVENT_ENCODER.encode(event)
                Log.d("EventGDTLogger", "Session Event: ".plus(encoded))
                // The string is converted as UTF-8, so non-ASCII characters take more than one
                // byte each.
                val bytes = encoded.toByteArray(Charsets.UTF_8)
                return bytes
            }
        }
    }

    override fun onTrigger() {
        (this.target as AdComponent).trigger()
    }

    /**
     * Schedules every context returned by the task's store query on the task's scheduler with
     * arguments 1 and false; an empty result schedules nothing.
     */
    override fun execute(): Any? {
        val task = this.target as RescheduleTask
        val store = task.store as EventStore
        @Suppress("UNCHECKED_CAST")
        val contexts = store.query(com.applovin.impl.sdk.ad.h_2(26)) as Iterable<EventContext>
        for (context in contexts) {
            (task.scheduler as UploadScheduler).schedule(context, 1, false)
        }
        return null
    }

    /**
     * Kind selects which CacheListener callback receives the target. Kinds 4 and 5 both end in
     * onRequest, with 5 reaching the request through the wrapper's source, and any kind outside 4
     * to 8 takes the artwork branch.
     */
    override fun invoke(value: Any?) {
        when (this.kind) {
            4 -> {
                val request = this.target as CacheRequest
                val listener = value as CacheListener
                listener.onRequest(request)
            }
            5 -> {
                val wrapper = this.target as CacheWrapper
                (value as CacheListener).onRequest(wrapper.source.request)
            }
            6 -> {
                val metadata = this.target as Metadata
                (value as CacheListener).onMetadata(metadata)
            }
            7 -> {
                val item = this.target as CacheItem
                (value as CacheListener).onItem(item)
            }
            8 -> {
                val textData = this.target as TextData
                (value as CacheListener).onTextData(textData)
            }
            else -> {
                val artwork = this.target as ArtworkInfo
                (value as CacheListener).onArtwork(artwork)
            }
        }
    }

    /**
     * Kind 24 is the viewability path; any other kind ignores z and calls the target's onAction.
     */
    override fun onVisibilityChanged(z: Boolean) {
        when (this.kind) {
            24 -> {
                val tracker = this.target as ViewabilityTracker
                val helpViewRef = tracker.helpViewRef
                // A null or cleared reference both count as a missing help view.
                val helpView = if (helpViewRef == null) null else helpViewRef.get() as HelpView?
                if (helpView == null) {
                    Logger.debug("ViewabilityTracker", "help view is null")
                } else {
                    val parent = helpView.parent
                    val rootViewRef = tracker.rootViewRef
                    val view: View? = if (rootViewRef == null) null else rootViewRef.get() as View?
                    if (parent != null && parent === view) {
                        Logger.debug("ViewabilityTracker", "onViewVisibilityChanged = ".plus(z))
                        val viewabilityImpressionTracker = tracker.impressionTracker
                        val impressionGenerator = tracker.impressionGenerator
                        // Both visibility branches return early, so the help view reference is
                        // kept. Becoming visible refreshes the tracker and registers the
                        // impression tracker only while the tracker reports it is tracking.
                        if (z) {
                            tracker.refresh()
                            if (tracker.isTracking) {
                                impressionGenerator.register(viewabilityImpressionTracker)
                            }
                            return
                        }
                        // Hidden: impressions stop and visibility false with 0.0 is recorded
                        // against the root view.
                        impressionGenerator.unregister(viewabilityImpressionTracker)
                        tracker.updateVisibility(false, 0.0f, view)
                        return
                    }
                    Logger.debug(
                        "ViewabilityTracker",
                        "onStateChanged viewParent is null or not equals to rootView"
                    )
                    // The help view is no longer under the root, so its listener is detached and
                    // the weak reference cleared.
                    helpView.setStateChangedListener(null)
                    tracker.helpViewRef?.clear()
                }
                // Reached when the help view is missing or detached; with the reference dropped,
                // later calls take the null-help-view branch.
                tracker.helpViewRef = null
            }
            else -> (this.target as AdActionListener).onAction()
        }
    }

    /**
     * Kind 19 stores the native component once it is available; any other kind registers the
     * target as a rollouts subscriber.
     */
    override fun onComponentReady(provider: DeferredComponent) {
        when (this.kind) {
            19 -> {
                val holder = this.target as NativeHolder
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                val component = provider.get() as NativeComponent
                holder.component.set(component)
            }
            else -> {
                val subscriber = this.target as RemoteConfigHolder
                val rolloutsState: ParamHolder = (provider.get() as AppComponentImpl).instance().rolloutsState
                @Suppress("UNCHECKED_CAST")
                (rolloutsState.subscribers as MutableSet<Any?>).add(subscriber)
                val task = (rolloutsState.configStore as ConfigValue).load()
                // The listener runs on the rollouts executor with the state, task and subscriber;
                // nothing here reacts to a failed load.
                task.addOnSuccessListener(
                    rolloutsState.executor as Executor,
                    PaidEventListener(rolloutsState, task, subscriber, 10)
                )
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
                }
            }
        }
    }

    /**
     * Multiplies by the rate before dividing, then clamps to 0..count-1. Example: rate 30 and
     * 2,500,000 µs give 75,000,000 / 1,000,000 = 75, which becomes 59 when count is 60; negative
     * times clamp to 0.
     */
    override fun clampFrameIndex(timeUs: Long): Long {
        val frameRate = this.target as FrameRate
        val microsPerSecond = 1000000L
        return MathUtil.constrain(timeUs * frameRate.rate / microsPerSecond, 0L, frameRate.count - 1L)
    }

    /**
     * Returns 1 when the candidate's key equals the entry's key or its alternate key and the
     * candidate accepts the entry; otherwise 0.
     */
    override fun matchesFilter(value: Any?): Int {
        val entry = this.target as CacheEntry
        val candidate = value as CacheKeyCandidate
        val key = entry.key
        val candidateKey = candidate.key
        val isEqual = candidateKey == key || candidateKey == CacheKeyUtil.alternateKey(entry)
        return if (isEqual && candidate.accepts(entry, false)) 1 else 0
    }

    /**
     * The position is forwarded only for an enabled view while the ad view has a session;
     * otherwise it is dropped.
     */
    override fun onItemSelected(position: Int, view: View) {
        val adView = this.target as AdView
        if (view.isEnabled && adView.session != null) {
            (adView.session as PrefsCache).select(position)
        }
    }

    /**
     * Yields true for any successful task, even when deleting the report file fails, and false
     * when the task failed.
     */
    override fun then(task: Task<Any?>): Any? {
        val succeeded: Boolean
        if (task.isSuccessful) {
            val result = task.result as AdsResult
            val logger = CrashLogger.instance
            logger.debug("Crashlytics report successfully enqueued to DataTransport: ".plus(result.reportId))
            val file = result.file
            if (file.delete()) {
                logger.debug("Deleted report file: ".plus(file.path))
            } else {
                logger.warn("Crashlytics could not delete report file: ".plus(file.path), null as Throwable?)
            }
            succeeded = true
        } else {
            Log.w(
                "FirebaseCrashlytics",
                "Crashlytics report could not be enqueued to DataTransport",
                task.exception
            )
            succeeded = false
        }
        return succeeded
    }

    /**
     * Ignores the argument and returns an already completed task holding the captured result.
     */
    override fun then(value: Any?): Task<Any?> {
        val result = this.target as RemoteConfigResult
        return Tasks.forResult<Any?>(result)
    }

    override fun updateProgress(contentLength: Long, bytesDownloaded: Long) {
        val e = (this.target as ProgressHolder).callback
        if (e != null) {
            var percent = -1.0f
            // Percent stays -1 when the length is unknown (-1) or zero, which also avoids dividing
            // by zero; 250 of 1,000 bytes gives 25.0.
            if (contentLength != -1L && contentLength != 0L) {
                percent = bytesDownloaded * 100.0f / contentLength
            }
            e as ProgressHolderImpl
            e.progress.bytesDownloaded = bytesDownloaded
            e.progress.percentDownloaded = percent
            // A message goes out only when the length changes; repeated progress with the same
            // length just updates the fields.
            if (contentLength != e.contentLength) {
                e.contentLength = contentLength
                val handler = e.handler
                if (handler != null) {
                    // The 64-bit length is split across the two int arguments: high 32 bits first,
                    // then the low 32 bits, so 5,000,000,000 travels as 1 and 705,032,704.
                    handler.obtainMessage(10, (contentLength shr 32).toInt(), contentLength.toInt(), e)
                            .sendToTarget()
                }
            }
        }
    }
}
