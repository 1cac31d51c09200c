/*
 * Packs several behaviours into one class: switchingField picks the mode, and primary, secondary
 * and flag change meaning with it. Each constructor fills those fields for its mode, and each
 * method casts them to its own mode's types, so calling it on an instance of another mode fails
 * with a ClassCastException. Modes include a singleton connectivity monitor (0), receiver
 * registration (1 and 5), a request tracker (4), path-shape matching (7) and number joining (6).
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.util.Log
import app.cache.BroadcastHandler
import app.cache.BroadcastReceiverImpl
import app.callback.ConnectivityStateSource
import app.callback.NetworkCallbackHolder
import app.callback.StringSink
import app.compare.ComparatorFactory
import app.connectivity.ConnectivityMonitorFactory
import app.core.Dispatcher
import app.matching.ShapeComparator
import app.observer.ConnectivityObserver
import app.receiver.NetworkReceiver
import app.receiver.NetworkReceiverListener
import app.request.Request
import app.shape.Condition
import app.shape.PathShape
import app.types.NetworkRequest
import app.util.CollectionUtils
import app.util.ConnectivityProvider
import java.util.Collections
import java.util.WeakHashMap

class NetworkMonitor : NetworkCallbackHolder, ConnectivityObserver {
    // Selects which of the merged behaviours this instance has
    val switchingField: Int
    /**
     * Means registered in modes 0, 1 and 5, paused in mode 4, ignoreBorders in mode 7, and
     * still-at-first-item in mode 6.
     */
    var flag: Boolean = false
    var primary: Any? = null
    var secondary: Any? = null

    companion object {
        // Thread-safe Singleton Reference
        @JvmField
        @Volatile
        var instance: NetworkMonitor? = null

        /**
         * Double-checked locking on the volatile instance creates at most one mode-0 monitor; the
         * application context is passed so the singleton holds no activity.
         */
        @JvmStatic
        fun getInstance(context: Context): NetworkMonitor {
            if (instance == null) {
                synchronized(NetworkMonitor::class.java) {
                    if (instance == null) {
                        instance = NetworkMonitor(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    constructor(context: Context, handler: Handler, networkReceiverListener: NetworkReceiverListener) {
        this.switchingField = 1
        this.primary = context.applicationContext
        this.secondary = NetworkReceiver(this, handler, networkReceiverListener)
    }

    constructor(context: Context) {
        this.switchingField = 0
        this.secondary = HashSet<Request>()
        this.primary = ConnectivityMonitorFactory(Dispatcher(ConnectivityListener(this, context)), NetworkListener(this))
    }

    constructor(context: Context, handler: Handler, broadcastHandler: BroadcastHandler) {
        this.switchingField = 5
        this.primary = context.applicationContext
        this.secondary = BroadcastReceiverImpl(this, handler, broadcastHandler)
    }

    constructor(switchingField: Int) {
        this.switchingField = switchingField

        // Mode 4 tracks all requests in a weak-keyed set, so entries can be collected once
        // unreferenced elsewhere, and waiting requests in a strong HashSet.
        if (switchingField != 3) {
            if (switchingField != 4) {
                this.primary = null
                this.flag = false
                this.secondary = null
            } else {
                this.secondary = Collections.newSetFromMap(WeakHashMap<Request, Boolean>())
                this.primary = HashSet<Request>()
            }
        } else {
            this.primary = "appassets.androidplatform.net"
            this.secondary = ArrayList<Any>()
        }
    }

    constructor(builder: Condition, precomputeComparator: Condition, ignoreBorders: Boolean) {
        this.switchingField = 7
        this.flag = ignoreBorders
        this.primary = builder
        this.secondary = precomputeComparator
    }

    /**
     * Flag starts true so the first appended number gets no separator.
     */
    constructor(source: ConnectivityStateSource, sink: StringBuilder) {
        this.switchingField = 6
        this.secondary = source
        this.primary = sink
        this.flag = true
    }

    /**
     * Equal requests match at once; otherwise both shapes must be PathShape, compared with flag as
     * the border setting and a comparator built from the two stored conditions, and any other pair
     * does not match.
     */
    override fun matches(networkRequest: NetworkRequest, other: NetworkRequest): Boolean {
        val ignoreBorders = this.flag
        val condition = this.primary as Condition
        val precomputeComparator = this.secondary as Condition

        if (networkRequest == other) {
            return true
        }

        val leftShape = networkRequest.shape()
        val rightShape = other.shape()

        return if (leftShape is PathShape && rightShape is PathShape) {
            ShapeComparator.Companion.areEquivalent(
                leftShape,
                rightShape,
                ignoreBorders,
                ComparatorFactory(1, condition, precomputeComparator)
            )
        } else false

    }

    /**
     * For fragments 1, 2 and 3 the builder gains "1, 2, 3": the first call only clears flag, and
     * later calls add the separator first.
     */
    override fun accept(fragment: Int, sink: StringSink) {
        if (flag) flag = false else (primary as StringBuilder).append(", ")
        (primary as StringBuilder).append(fragment)
    }

    fun registerCallback() {
        // Run only if not yet registered and the set is not empty
        if (!flag && !(secondary as Set<*>).isEmpty()) {
            (primary as ConnectivityMonitorFactory).run {
                // Check if network is currently available
                isConnected = ((connectivityManagerProvider as ConnectivityProvider).get() as ConnectivityManager).activeNetwork != null

                // Attempt to register with the system
                flag = try {
                    ((connectivityManagerProvider as ConnectivityProvider).get() as ConnectivityManager)
                        .registerDefaultNetworkCallback(networkCallback as ConnectivityManager.NetworkCallback)
                    true
                } catch (e: RuntimeException) {
                    // A RuntimeException from registration leaves flag false so a later call tries
                    // again; the warning is logged only when the tag allows WARN.
                    if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                        Log.w("ConnectivityMonitor", "Failed to register callback", e)
                    }
                    false
                }
            }
        }
    }

    /**
     * Marks the tracker unpaused, begins each tracked request that is neither complete nor
     * running, iterating a snapshot of the weak set, then empties the waiting set.
     */
    fun clearRequests() {
        flag = false
        for (request in CollectionUtils.getSnapshot(secondary as Set<Request>)) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin()
            }
        }
        (primary as MutableSet<*>).clear()
    }

    fun unregisterCallback() {
        // Only unregister if currently registered and the set is empty
        if (flag && (secondary as Set<*>).isEmpty()) {
            (primary as ConnectivityMonitorFactory).run {
                ((connectivityManagerProvider as ConnectivityProvider).get() as ConnectivityManager)
                    .unregisterNetworkCallback(networkCallback as ConnectivityManager.NetworkCallback)
                // Resetting flag lets registerCallback register again once requests return.
                flag = false
            }
        }
    }

    /**
     * Both branches unregister the receiver in secondary from the stored context; the flag check
     * skips the call when nothing is registered, since Context.unregisterReceiver throws for a
     * receiver that is not registered.
     */
    fun unregister(value: Boolean) {
        if (switchingField != 1) {
            if (flag) {
                (primary as Context).unregisterReceiver(secondary as BroadcastReceiverImpl)
                flag = false
            }
        } else {
            if (flag) {
                (primary as Context).unregisterReceiver(secondary as NetworkReceiver)
                flag = false
            }
        }
    }

    /**
     * Skips complete or cleared requests and clears each other one, then queues it in the waiting
     * set while paused or begins it again at once.
     */
    fun resumeRequests() {
        for (request in CollectionUtils.getSnapshot(secondary as Set<Request>)) {
            if (request.isComplete() || request.isCleared()) {
                continue
            }
            request.clear()
            if (flag) {
                (primary as MutableSet<Request>).add(request)
            } else {
                request.begin()
            }
        }
    }

    /**
     * A null request counts as handled; otherwise it is removed from both sets, and cleared and
     * reported true only if either set held it.
     */
    fun removeAndClear(request: Request?): Boolean {
        if (request == null) return true

        val removed = (secondary as MutableSet<Request>).remove(request)
        val inPausedSet = (primary as MutableSet<Request>).remove(request)

        if (inPausedSet || removed) {
            request.clear()
            return true
        }
        return false
    }

    /**
     * Only mode 4 adds its tracked request count and paused flag.
     */
    override fun toString(): String {
        if (switchingField != 4) {
            return super.toString()
        }
        return super.toString() + "{numRequests=" + (secondary as Set<*>).size + ", isPaused=" + flag + "}"
    }
}
