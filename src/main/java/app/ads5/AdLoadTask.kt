/*
 * Creates an AdRequestState from the passed collaborators, always starting in SdkState.DEFAULT,
 * and keeps the UI handler and config reference as properties.
 */
package app.ads5

import android.os.Handler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

class AdLoadTask(adUnitLoader: AdLoader, adUnitRenderer: AdUnitRenderer, val uiHandler: Handler,
                 val sdkConfig: AtomicReference<*>,
                 backgroundExecutor: ScheduledExecutorService, adApiCallbackSender: AdApiCallbackSender,
                 session: SessionStore, base64Wrapper: Base64Wrapper,
                 eventTracker: EventTracker
)
    : AdRequestState(
    adUnitLoader, adUnitRenderer, sdkConfig, backgroundExecutor,
    adApiCallbackSender, session, base64Wrapper, eventTracker,
    SdkState.DEFAULT
) {

    /**
     * Every event, null included, is ignored here, so no state changes on any event.
     */
    override fun onEvent(event: String?) {

    }
}
