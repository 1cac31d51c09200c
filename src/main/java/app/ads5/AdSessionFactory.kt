/*
 * Builds an AdLoadTask by passing each of its nine arguments straight to the AdLoadTask
 * constructor, in the same order. Because it is a nine-argument function object, callers can hold
 * this construction step as a value instead of calling the constructor directly.
 */
package app.ads5

import android.os.Handler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

object AdSessionFactory : Function9<AdLoader, AdUnitRenderer, Handler,
        AtomicReference<*>, ScheduledExecutorService,
        AdApiCallbackSender, SessionStore, Base64Wrapper,
        EventTracker, AdLoadTask> {

    override fun invoke(
        loader: AdLoader,
        renderer: AdUnitRenderer,
        handler: Handler,
        ref: AtomicReference<*>,
        executor: ScheduledExecutorService,
        callbackSender: AdApiCallbackSender,
        sessionStore: SessionStore,
        base64: Base64Wrapper,
        eventTracker: EventTracker
    ): AdLoadTask = AdLoadTask(
        loader,
        renderer,
        handler,
        ref,
        executor,
        callbackSender,
        sessionStore,
        base64,
        eventTracker
    )
}
