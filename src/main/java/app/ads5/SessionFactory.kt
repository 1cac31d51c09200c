/*
 * Builds a SessionImpl from its nine collaborators as a function object, so it can be passed
 * wherever a factory of that shape is expected.
 */
package app.ads5

import android.os.Handler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

internal object SessionFactory : (
    AdLoader,
    AdUnitRenderer,
    Handler,
    AtomicReference<*>,
    ScheduledExecutorService,
    AdApiCallbackSender,
    SessionStore,
    Base64Wrapper,
    EventTracker,
) -> SessionImpl {
    /**
     * Each argument passes straight to the constructor in the order it arrives, and every call
     * returns a new SessionImpl without keeping it.
     */
    override fun invoke(
        adLoader: AdLoader,
        renderer: AdUnitRenderer,
        handler: Handler,
        reference: AtomicReference<*>,
        executor: ScheduledExecutorService,
        callbackSender: AdApiCallbackSender,
        sessionStore: SessionStore,
        base64Wrapper: Base64Wrapper,
        eventTracker: EventTracker,
    ) = SessionImpl(
        adLoader,
        renderer,
        handler,
        reference,
        executor,
        callbackSender,
        sessionStore,
        base64Wrapper,
        eventTracker,
    )
}
