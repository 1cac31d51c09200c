/*
 * One Runnable whose behaviour is chosen by an integer type code fixed at construction. run casts
 * the target to the class that code expects, so the pair must match or a ClassCastException
 * follows. Codes 1, 2 and 6 reveal or close a view and log it. Code 0 attaches a config to a
 * view's context. Codes 3 and 4 advance a presenter only in certain states. Code 5 only logs. Code
 * 7 ticks a countdown down by 200, and code 8 calls an ActionHost held weakly.
 */
package ads.parser;

import android.content.Context;
import android.view.View;

import com.iab.omid.library.corpmailru.adsession.AdSession;

import java.lang.ref.WeakReference;

import logging.Logger;

public final class DeferredAction implements Runnable {
    public final int type;
    public final Object target;

    public DeferredAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Only this constructor wraps the host in a WeakReference, so a pending action doesn't keep
     * the host alive; case 8 unwraps it.
     */
    public DeferredAction(ActionHost base) {
        this.type = 8;
        this.target = new WeakReference<>(base);
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CloseTarget vastPresenter = (CloseTarget) target;
                Config tracker = vastPresenter.config;
                // Without a config there is nothing to attach, and the action does nothing.
                if (tracker != null) {
                    Context context = vastPresenter.view.getContext();
                    tracker.attach(context);
                }
                return;
            case 1:
                Logger.log(null, "InterstitialHtmlPresenter: Banner became just closeable");
                ((ImagePreviewView) target).setVisibility(View.VISIBLE);
                return;
            case 2:
                Logger.log(null, "InterstitialMraidPresenter$ShowCloseButtonRunnable: Banner became just closeable");
                ((CloseButtonView) target).setCloseVisible(true);
                return;
            case 3:
                InterstitialPresenter interstitialAdPresenterEngine = (InterstitialPresenter) target;
                int mode = interstitialAdPresenterEngine.state;
                // Only states 2 and 0 proceed; in any other state this run is a no-op.
                if (mode == 2 || mode == 0) {
                    interstitialAdPresenterEngine.proceed();
                }
                return;
            case 4:
                MraidPresenter mraidPresenter = (MraidPresenter) target;
                if (mraidPresenter.state == 2) {
                    mraidPresenter.proceed();
                }
                return;
            case 5:
                AdSession adSession2 = (AdSession) target;
                Logger.log(null, "OmTracker: keep adSession " + adSession2);
                return;
            case 6:
                Logger.log(null, "InterstitialPromoPresenter$ShowCloseButtonRunnable: Banner became just closeable");
                ((InterstitialPromoView) target).close();
                return;
            case 7:
                CountdownPresenter presenter = (CountdownPresenter) target;
                boolean isFinished = false;
                // State 1 finishes at once. State 2 subtracts 200 and falls through to the check.
                // State 3 and any other value only check remaining. Example: in state 2 with
                // remaining 400, the first run leaves 200 and reschedules, and the second leaves 0
                // and finishes.
                switch (presenter.state) {
                    case 1:
                        isFinished = true;
                        break;
                    case 2:
                        presenter.remaining -= 200;
                        //fall-through
                    default:
                    case 3:
                        isFinished = presenter.remaining <= 0;
                        break;
                }
                if (isFinished) {
                    presenter.finish();
                } else {
                    presenter.scheduleNext();
                }
                return;
            // Any code outside 0 to 7 is handled as 8, so its target must be a WeakReference.
            default:
            case 8:
                ActionHost asyncModule = (ActionHost) ((WeakReference) target).get();
                // Once the host has been collected, the action silently does nothing.
                if (asyncModule != null) {
                    asyncModule.execute();
                }
        }
    }
}
