/*
 * Runs one action on a single captured payload, chosen by the opcode fixed at construction. Most
 * cases cast the payload and pass it to a static method, so the payload type must match the
 * opcode. A few cases hold inline logic: reading a meta-data flag before starting initialization,
 * drawing a five-star rating bitmap, destroying a held WebView, refreshing a visible layout,
 * firing a one-shot callback and stopping a running countdown. Opcode 22 has no case, so it falls
 * to the countdown default, as does any value above 28 or below 0.
 */
package ads2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

import com.inmobi.media.C1;
import com.inmobi.media.G0;
import com.inmobi.media.N;
import com.inmobi.media.Q3;
import com.inmobi.media.S1;
import com.inmobi.media.S9;
import com.inmobi.media.W9;
import com.inmobi.media.X0;
import com.inmobi.media.b1_2;
import com.inmobi.media.b_2;
import com.inmobi.media.bc_2;
import com.inmobi.media.f0_2;
import com.inmobi.media.g0_2;
import com.inmobi.media.i1_2;
import com.inmobi.media.k1_2;
import com.inmobi.media.k_2;
import com.inmobi.media.l2_2;
import com.inmobi.media.t6_2;
import com.inmobi.media.u9_2;
import com.inmobi.media.vc_2;
import com.inmobi.media.wc_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.my.target.common.MyTargetContentProvider;

import logging.Logger;

import ads.parser.ContentLayout;
import ads.parser.ContentPresenter;
import ads.parser.CountdownPresenter;
import ads.parser.Callback;
import ads.parser.CountdownView;
import ads.parser.CallbackHolder;
import ads.parser.PendingAction;
import ads.parser.WebViewHolder;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import startup.Initializer;

import widget.AdBlocker;

import org.json.JSONObject;

/** Runs one of several calls on the single captured object, chosen by the opcode. */
public final class MultiDispatchRunnable implements Runnable {
    public final int opcode;
    public final Object payload;

    public MultiDispatchRunnable(Object payload, int opcode) {
        this.opcode = opcode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // A payload of the wrong type for its opcode throws ClassCastException when run executes,
        // not when the object is built.
        switch (opcode) {
            case 0 -> C1.a((C1) payload);
            case 1 -> G0.a((G0) payload);
            case 2 -> N.a((N) payload);
            case 3 -> Q3.a((Q3) payload);
            case 4 -> S1.a((WebView) payload);
            case 5 -> S9.a((S9) payload);
            case 6 -> W9.a((W9) payload);
            case 7 -> X0.b((k_2) payload);
            case 8 -> b_2.b((b_2) payload);
            case 9 -> b1_2.a((b1_2) payload);
            case 10 -> bc_2.a((bc_2) payload);
            case 11 -> f0_2.a((g0_2) payload);
            case 12 -> i1_2.a((i1_2) payload);
            case 13 -> k1_2.a((k1_2) payload);
            case 14 -> l2_2.a((List) payload);
            case 15 -> t6_2.a((t6_2) payload);
            case 16 -> u9_2.b((JSONObject) payload);
            case 17 -> vc_2.a((wc_2) payload);
            case 18 -> InMobiUnifiedIdService.a((InMobiUserDataModel) payload);
            case 19 -> InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) payload);
            case 20 -> IronSourceThreadManager.c((CountDownLatch) payload);
            case 21 -> LevelPlayNativeAd.d((LevelPlayNativeAd) payload);
            case 23 -> ((PendingAction) payload).perform();
            case 24 -> {
                MyTargetContentProvider provider = (MyTargetContentProvider) payload;
                // getClass throws NullPointerException on a null payload, and this call sits
                // outside the try, so that exception is not caught.
                provider.getClass();
                try {
                    Context context = provider.getContext();
                    PackageManager pm = context.getPackageManager();
                    ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    // metaData is null when the app declares no meta-data. The resulting exception
                    // is caught below and logged as a failure, as is a ClassCastException from a
                    // non-Integer value.
                    Object autoInitModeData = appInfo.metaData.get("com.my.target.autoInitMode");
                    Integer autoInitModeInt = (Integer) autoInitModeData;
                    // Initialization starts unless the mode is exactly 0, so a missing key, which
                    // gives null, also starts it.
                    if (autoInitModeInt == null || autoInitModeInt != 0) {
                        Logger.log("Start autoinitialization");
                        Initializer.initialize(context);
                    }
                } catch (Throwable th) {
                    Logger.log("Autoinitialization failed - " + th.getMessage());
                }
            }
            case 25 -> {
                AdBlocker stars = (AdBlocker) payload;
                // A starSize of zero or less draws nothing and leaves needsRedraw unchanged.
                if (stars.starSize > 0) {
                    // For a rating of 3.5: starsFull is 3, starsEmpty is ceil(1.5) = 2, and
                    // hasHalf is true because 0.5 >= 0.2. For 3.1, hasHalf is false and the .1 is
                    // not drawn.
                    int starsFull = (int) Math.floor(stars.rating);
                    int starsEmpty = (int) Math.ceil(5 - stars.rating);
                    boolean hasHalf = stars.rating - starsFull >= 0.2f;

                    try {
                        // Width holds five slots of starSize plus starPadding, and height is one
                        // star. For example, size 20 with padding 4 gives a 120 by 20 bitmap.
                        stars.bitmap = Bitmap.createBitmap((int) ((stars.starSize + stars.starPadding) * 5.0f), stars.starSize, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        Logger.logError(null, "StarsRatingView: Unable to create rating bitmap because of OOME");
                        // On OutOfMemoryError the bitmap field keeps its old value and needsRedraw
                        // is not cleared.
                        return;
                    }

                    Canvas canvas = new Canvas(stars.bitmap);
                    int centerY = stars.starSize / 2;
                    int startX = 0;
                    // The paint is a static field, so the color changes made here affect every
                    // user of it.
                    Paint p = AdBlocker.paint;
                    p.setColor(-552162);
                    Path path = stars.createStarsPath(centerY, startX, starsFull);
                    canvas.drawPath(path, p);
                    // startX moves past the full stars. With size 20, padding 4 and 3 full stars
                    // it becomes 72, where the empty stars begin.
                    startX = (int) (startX + (stars.starSize + stars.starPadding) * (float) starsFull);
                    p.setColor(-3355444);
                    path = stars.createStarsPath(centerY, startX, starsEmpty);
                    canvas.drawPath(path, p);

                    // The partial star is drawn over the first empty slot. One star path is drawn
                    // into a temp bitmap only fraction of starSize wide, which keeps its left
                    // part. For fraction 0.5 and size 20, that is a 10 by 20 piece.
                    if (hasHalf) {
                        int starSize = stars.starSize;
                        float fraction = (float) (stars.rating - Math.floor(stars.rating));
                        p.setColor(-552162);
                        Path starPath = stars.createStarsPath(starSize / 2, 0, 1);
                        Rect bounds = new Rect(startX, 0, (int) (startX + starSize * fraction), starSize);
                        Bitmap temp = Bitmap.createBitmap((int) (starSize * fraction), starSize, Bitmap.Config.ARGB_8888);
                        new Canvas(temp).drawPath(starPath, p);
                        canvas.drawBitmap(temp, null, bounds, p);
                    }

                    stars.invalidate();
                    // needsRedraw is cleared only after a complete draw.
                    stars.needsRedraw = false;
                }
            }
            case 26 -> {
                WebView webView = ((WebViewHolder) payload).webView;
                // A null webView skips the call, and any Throwable from destroy goes to
                // reportError instead of escaping run.
                if (webView != null) {
                    try {
                        webView.destroy();
                    } catch (Throwable th) {
                        WebViewHolder.reportError(th);
                    }
                }
            }
            case 27 -> {
                ContentPresenter presenter = (ContentPresenter) payload;
                View[] views = { presenter.childView };
                ContentLayout layout = presenter.contentLayout;
                // The child is refreshed only while the layout is VISIBLE. It is passed as a
                // one-element array with 0 as the first argument.
                if (layout.getVisibility() == View.VISIBLE) {
                    layout.refreshViews(0, views);
                }
            }
            case 28 -> {
                CallbackHolder controller = (CallbackHolder) payload;
                Callback callback = controller.callback;
                if (callback != null) {
                    // The callback is cleared after onComplete(true), so running this runnable
                    // again does nothing.
                    callback.onComplete(true);
                    controller.callback = null;
                }
            }
            default -> {
                CountdownPresenter presenter = (CountdownPresenter) payload;
                // Only a started countdown is stopped. started is reset last, so a repeated run is
                // a no-op.
                if (presenter.started) {
                    presenter.cancelTimer();
                    CountdownView view = presenter.countdownView;
                    view.setActive(false);
                    view.refresh();
                    presenter.started = false;
                }
            }
        }
    }
}
