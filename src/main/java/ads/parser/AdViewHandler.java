/*
 * Implements several unrelated listener roles in one class, and each callback reinterprets the int
 * type, target and payload fields through casts. For the in-app browser, the default branch of
 * onAttach publishes this handler in a static field and starts the activity. The activity then
 * calls onActivityCreate, which builds the toolbar, progress bar and WebView into an AdWebLayout
 * stored in target and loads the URL held in payload. onActivityBackPressed walks the WebView
 * history, and onActivityDestroy tears the view down. The mediation callbacks drop results from
 * any adapter other than the engine's current one before reporting to it.
 */
package ads.parser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads3.DispatchRunnable;
import app.ads5.AdWebViewClient;

import com.applovin.impl.ks;
import com.ironsource.zu;
import com.my.target.common.MyTargetActivity;

import java.util.HashMap;

/**
 * Each caller must pair the type with objects of the classes the invoked methods cast to. A
 * mismatch fails with ClassCastException at runtime rather than at compile time.
 */
public final class AdViewHandler implements ContextInitializer, TargetActivityListener, callbacks.NativeAdViewListener {
    public final int type;
    /**
     * target is not final because onActivityCreate replaces it with the built layout and
     * onActivityDestroy clears it to null.
     */
    public Object target;
    /**
     * Holds the value each role reads: a URL string, an AdData, a NativeAdViewController or a
     * NetworkConfig, depending on the callback.
     */
    public final Object payload;

    public AdViewHandler(int i, Object target, Object payload) {
        this.type = i;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onActivityPause() {
    }

    /**
     * Same as the first constructor, with the arguments in a different order.
     */
    public AdViewHandler(Object payload, Object target, int i) {
        this.type = i;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void onActivityResume() {
    }

    @Override
    public final void onActivityStart() {
    }

    /**
     * Returns false after moving the WebView back one page. It returns true when there is no
     * layout, no WebView, no history, or an error while checking. Errors from canGoBack and goBack
     * go to WebViewContainer.handleError instead of propagating.
     */
    @Override
    public final boolean onActivityBackPressed() {
        AdWebLayout adWebLayout = (AdWebLayout) this.target;
        if (adWebLayout == null) {
            return true;
        }
        WebViewContainer webContainer = adWebLayout.webContainer;
        // getClass() throws NullPointerException if the layout has no container, before anything
        // else runs.
        webContainer.getClass();
        boolean canGoBack = false;
        try {
            WebView webView = webContainer.webView;
            if (webView != null && webView.canGoBack()) {
                canGoBack = true;
            }
        } catch (Throwable e) {
            WebViewContainer.handleError(e);
        }
        if (canGoBack) {
            // Re-reads the WebView through target rather than reusing the earlier local, then
            // checks it for null again.
            WebView webView2 = ((AdWebLayout) this.target).webContainer.webView;
            if (webView2 != null) {
                try {
                    webView2.goBack();
                } catch (Throwable e) {
                    WebViewContainer.handleError(e);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final void onActivityStop(MyTargetActivity myTargetActivity) {
    }

    /**
     * Builds the browser screen inside the activity's frame. The header row holds a close button
     * on the left, a title and subtitle in the middle and an open-outside button on the right.
     * Below it come a thin progress bar, a hidden divider and the WebView, stacked vertically.
     * Finally it loads the payload URL and sets the listener.
     */
    @Override
    public final void onActivityCreate(MyTargetActivity myTargetActivity, Intent intent, FrameLayout frameLayout) {
        AdWebLayout adWebLayout;
        // Applies a light no-title theme, a window flag and a status bar color before any view is
        // added.
        myTargetActivity.setTheme(android.R.style.Theme_Light_NoTitleBar);
        Window window = myTargetActivity.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(-12232092);
        // If the layout cannot be constructed, the error is logged and the activity is finished,
        // so nothing below runs against a missing layout.
        try {
            adWebLayout = new AdWebLayout(myTargetActivity);
            this.target = adWebLayout;
        } catch (Throwable e) {
            logging.Logger.error(null, "ClickHandler: Error - " + e.getMessage());
            myTargetActivity.finish();
            return;
        }
        frameLayout.addView(adWebLayout);
        AdWebLayout webLayout = (AdWebLayout) this.target;
        WebViewContainer webContainer = webLayout.webContainer;
        WebSettings settings = webContainer.getSettings();
        // JavaScript and DOM storage are enabled, while file URLs are denied access to other file
        // and universal origins. All of these settings are skipped when the container returns null
        // settings.
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setDomStorageEnabled(true);
        }
        webContainer.setWebViewClient(new AdWebViewClient(webLayout, 2));
        webContainer.setWebChromeClient(new AdWebChromeClient(webLayout, 0));
        webLayout.setOrientation(1);
        webLayout.setGravity(16);
        AdWebClickListener clickListener = new AdWebClickListener(webLayout, 0);
        webContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        TypedValue typedValue = new TypedValue();
        // Header height defaults to 50 converted by toPx, and is replaced by the theme's
        // actionBarSize when the theme resolves it.
        int barHeight = webLayout.statsProvider.toPx(50);
        if (webLayout.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            barHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, webLayout.getResources().getDisplayMetrics());
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, barHeight);
        RelativeLayout relativeLayout = webLayout.container;
        relativeLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(barHeight, barHeight);
        FrameLayout frameLayout2 = webLayout.closeContainer;
        frameLayout2.setLayoutParams(layoutParams2);
        // The close and menu frames get their ids before the info block's layout rules reference
        // them by id.
        int closeId = AdWebLayout.closeId;
        frameLayout2.setId(closeId);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, -1);
        layoutParams3.gravity = 17;
        ImageButton imageButton = webLayout.closeButton;
        imageButton.setLayoutParams(layoutParams3);
        // Draws the close icon as an X: two diagonal lines across a square bitmap a quarter of the
        // header height. A 168-pixel header gives a 42-pixel icon.
        int iconSize = barHeight / 4;
        int strokeWidth = webLayout.statsProvider.toPx(2.0f);
        Bitmap createBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(-7829368);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStyle(Paint.Style.STROKE);
        float f = iconSize;
        canvas.drawLine(0.0f, 0.0f, f, f, paint);
        canvas.drawLine(0.0f, f, f, 0.0f, paint);
        imageButton.setImageBitmap(createBitmap);
        imageButton.setContentDescription("Close");
        imageButton.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams menuParams = ks.b(barHeight, barHeight, 21);
        FrameLayout frameLayout3 = webLayout.menuContainer;
        frameLayout3.setLayoutParams(menuParams);
        int menuId = AdWebLayout.menuId;
        frameLayout3.setId(menuId);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-1, -1);
        layoutParams4.gravity = 17;
        ImageButton imageButton2 = webLayout.backButton;
        imageButton2.setLayoutParams(layoutParams4);
        webLayout.getContext();
        // The open-outside icon is decoded from an embedded Base64 image. With inDensity 640 and
        // inTargetDensity set to the screen density, BitmapFactory scales it, for example by
        // 480/640 = 0.75 on a 480-dpi screen.
        byte[] iconBytes = Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAGAAAABgCAQAAABIkb+zAAAAAmJLR0QAAKqNIzIAAAAJcEhZcwAACxMAAAsTAQCanBgAAAAHdElNRQfgAR0KGztQKbC4AAAA8UlEQVR42u2aQQ6EMAzE6IhH8wR+DfeVoCAySRfs82plQ0FNxTQBAAAAAMBXab0frFut4NIeBFTLX4lo4+ufJ+i1z8BI1//sHvz9HSCAAAIIIIAAAiqZo/bl0Vzdi7GECCCAAAJGDlg392wtr77/eEBufXeC/PreBGXoOxOUo+9LUJa+K0F5+p4EZeo7EpSrH5+gbP3oBOXrxyaoQj8yQTX6cQmq0o9KUJ1+TML89A+Ozot+1VznSkxkBBBAAAEEEEAAAQQQ4J8HeqPH3f3+UDMxS4iAgDXt5cVf7iruvVJx/Tuv0aWN//k9AAAAAAB8lx0xVUXCRDTw+wAAAABJRU5ErkJggg==",
                0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 640;
        options.inTargetDensity = ScreenInfo.densityDpi;
        imageButton2.setImageBitmap(
                BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length, options));
        imageButton2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageButton2.setContentDescription("Open outside");
        imageButton2.setOnClickListener(clickListener);
        // Both buttons get a pressed-state background through StatsProvider.setPressedBackground
        // with the same two colors.
        StatsProvider.setPressedBackground(imageButton, 0, -3355444);
        StatsProvider.setPressedBackground(imageButton2, 0, -3355444);
        RelativeLayout.LayoutParams layoutParams5 =
                new RelativeLayout.LayoutParams(-2, -2);
        // Rules 15, 1 and 0 center the info block vertically and place it right of the close frame
        // and left of the menu frame, so it fills the space between the two buttons.
        layoutParams5.addRule(15, -1);
        layoutParams5.addRule(1, closeId);
        layoutParams5.addRule(0, menuId);
        LinearLayout linearLayout = webLayout.infoLayout;
        linearLayout.setLayoutParams(layoutParams5);
        linearLayout.setOrientation(1);
        int padding = webLayout.statsProvider.toPx(4.0f);
        linearLayout.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams layoutParams6 =
                new LinearLayout.LayoutParams(-2, -2);
        TextView textView = webLayout.titleView;
        // The title starts hidden (8 is GONE). Both text lines are single-line and are shortened
        // in the middle when too long.
        textView.setVisibility(8);
        textView.setLayoutParams(layoutParams6);
        textView.setTextColor(-16777216);
        textView.setTextSize(2, 18.0f);
        textView.setSingleLine();
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.MIDDLE;
        textView.setEllipsize(truncateAt);
        LinearLayout.LayoutParams layoutParams7 =
                new LinearLayout.LayoutParams(-2, -2);
        TextView textView2 = webLayout.subtitleView;
        textView2.setLayoutParams(layoutParams7);
        textView2.setSingleLine();
        textView2.setTextSize(2, 12.0f);
        textView2.setEllipsize(truncateAt);
        // Replaces the progress bar's background and progress layers. The progress layer is a
        // ClipDrawable clipped horizontally from the start edge, so its visible width follows the
        // progress level.
        ColorDrawable colorDrawable = new ColorDrawable(-16537100);
        ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, 8388611, 1);
        ColorDrawable colorDrawable2 = new ColorDrawable(-1968642);
        ProgressBar progressBar = webLayout.progressBar;
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        layerDrawable.setDrawableByLayerId(android.R.id.background, colorDrawable2);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);
        progressBar.setProgressDrawable(layerDrawable);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(-1, webLayout.statsProvider.toPx(2.0f)));
        progressBar.setProgress(0);
        // The order of addView calls sets the on-screen order. In the header it is the close
        // frame, the info block and the menu frame; in the vertical layout it is the header,
        // progress bar, divider and WebView.
        linearLayout.addView(textView);
        linearLayout.addView(textView2);
        frameLayout2.addView(imageButton);
        frameLayout3.addView(imageButton2);
        relativeLayout.addView(frameLayout2);
        relativeLayout.addView(linearLayout);
        relativeLayout.addView(frameLayout3);
        webLayout.addView(relativeLayout);
        View view = webLayout.divider;
        view.setBackgroundColor(-5592406);
        RelativeLayout.LayoutParams layoutParams8 =
                new RelativeLayout.LayoutParams(-1, 1);
        view.setVisibility(8);
        view.setLayoutParams(layoutParams8);
        webLayout.addView(progressBar);
        webLayout.addView(view);
        // The WebView is added last. After that, the payload is cast to String for setUrl and the
        // listener is attached.
        webLayout.addView(webContainer);
        ((AdWebLayout) this.target).setUrl((String) this.payload);
        ((AdWebLayout) this.target).setListener(new zu(myTargetActivity, 5));
    }

    @Override
    public final void onActivityRestart() {
    }

    /**
     * Forwards a native ad click to the payload controller's showAd, with its adConfig and the
     * view's context. A null view is only logged.
     */
    @Override
    public final void onAdClick(int i, View view) {
        NativeAdViewController nativeAdViewController = (NativeAdViewController) this.payload;
        nativeAdViewController.getClass();
        logging.Logger.debug(null, "NativeAdEngine: Click received by native ad");
        if (view != null) {
            nativeAdViewController.showAd(nativeAdViewController.adConfig, null, i, view.getContext());
        }
    }

    /**
     * Clears the chrome client before destroying the WebView container, then drops the layout
     * reference so a second call returns at the null check.
     */
    @Override
    public final void onActivityDestroy() {
        if (((AdWebLayout) this.target) == null) {
            return;
        }
        WebViewContainer webContainer = ((AdWebLayout) this.target).webContainer;
        webContainer.setWebChromeClient(null);
        webContainer.destroy(0);
        this.target = null;
    }

    @Override
    public final void onActivityFinish() {
    }

    /**
     * Falls back from video to the static main image. It resets the controller's active flag and
     * progress and destroys the player. It saves the player view's state before stopping and
     * hiding it, then shows the image with the progress and play views hidden.
     */
    public final void handleVideoError() {
        NativeAdViewController nativeAdViewController = (NativeAdViewController) this.payload;
        nativeAdViewController.getClass();
        logging.Logger.debug(null, "NativeAdEngine: Video error");
        NativeMediaController mediaController = nativeAdViewController.viewController;
        mediaController.videoActive = false;
        mediaController.videoProgress = 0;
        VideoPlayer videoPlayer = mediaController.videoPlayer;
        if (videoPlayer != null) {
            videoPlayer.destroy();
        }
        MediaViewHolder mediaHolder = mediaController.mediaHolder;
        if (mediaHolder != null) {
            media.MediaView mediaView = mediaHolder.getMediaView();
            if (mediaView != null) {
                mediaView.setBackgroundColor(-1118482);
                PlayerView playerView = mediaController.findPlayerView(mediaView);
                if (playerView != null) {
                    mediaController.playerState = playerView.getState();
                    playerView.stop();
                    ((View) playerView).setVisibility(8);
                }
                mediaController.showImage(mediaView, mediaController.banner.mainImage);
                mediaView.getImageView().setVisibility(0);
                mediaView.getProgressBarView().setVisibility(8);
                mediaView.getPlayButtonView().setVisibility(8);
                // The media view gets a click listener again only when the controller is
                // clickable.
                if (mediaController.clickable) {
                    mediaView.setOnClickListener(new MediaClickListener(mediaController, 2));
                }
            }
        }
    }

    /**
     * Runs the click or close action for this handler's type, passing the payload and the
     * attaching context.
     */
    @Override
    public final void onAttach(Context context) {
        Object obj = this.payload;
        int i = this.type;
        // The handler type selects the action; any other type opens the in-app browser activity.
        switch (i) {
            // Types 2 and 6 skip silently when their target has no click handler, while type 3
            // calls its handler without a null check.
            case 2:
                AdClickHandler clickHandler = ((CloseTarget) this.target).clickHandler;
                if (clickHandler != null) {
                    clickHandler.handleClick((AdData) obj, context);
                }
                break;
            case 3:
                ((AdClickRouter) this.target).clickHandler.handleClick((AdData) obj, context);
                break;
            case 6:
                AdClickHandler clickHandler2 = ((AdViewPresenter) this.target).clickHandler;
                if (clickHandler2 != null) {
                    clickHandler2.handleClick((AdData) obj, context);
                }
                break;
            // With no options listener, or when the listener asks for automatic closing, the
            // controller closes the ad. Otherwise only closeIfAutomaticallyDisabled is called on
            // the listener, and the controller is not closed.
            case 8:
                nativeads.NativeAdChoicesOptionListener optionListener = ((nativeads.NativeAd) this.target).adChoicesOptionListener;
                if (optionListener == null) {
                    ((NativeAdViewController) obj).onClosedByUser(context);
                    logging.Logger.debug(null, "NativeAdEngine: there is no NativeAdChoicesOptionListener, default behaviour for closing the ad.");
                } else if (optionListener.shouldCloseAutomatically()) {
                    ((NativeAdViewController) obj).onClosedByUser(context);
                    nativeads.NativeAd nativeAd = (nativeads.NativeAd) this.target;
                    optionListener.onCloseAutomatically(nativeAd);
                    logging.Logger.debug(null, "NativeAdEngine: Ad should close automatically.");
                } else {
                    nativeads.NativeAd nativeAd2 = (nativeads.NativeAd) this.target;
                    optionListener.closeIfAutomaticallyDisabled(nativeAd2);
                    logging.Logger.debug(null, "NativeAdEngine: Ad shouldn't close automatically.");
                }
                break;
            // Stores this handler in a static field of the activity class, then starts the
            // activity. Starting an activity from a non-Activity context requires
            // FLAG_ACTIVITY_NEW_TASK (268435456).
            default:
                MyTargetActivity.d = this;
                Intent intent = new Intent(context, MyTargetActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Browser handler for the given URL. Type 11 falls to the default branch of onAttach, and
     * target stays null until onActivityCreate builds the layout.
     */
    public AdViewHandler(String payload) {
        this.type = 11;
        this.payload = payload;
    }

    /**
     * Marks the view binder active only when active is true and the source's banner exists and has
     * an AdChoices icon. Every other case sets it inactive, and a null binder means nothing
     * happens.
     */
    @Override
    public final void onViewStateChanged(boolean active) {
        nativeads.NativeAd nativeAd = (nativeads.NativeAd) this.target;
        binding.ViewBinder viewBinder = nativeAd.viewBinder;
        if (viewBinder == null) {
            return;
        }
        if (!active) {
            viewBinder.setActive(false);
            return;
        }
        NativeAdSource adSource = nativeAd.adSource;
        banners.NativeBanner banner = adSource == null ? null : adSource.getBanner();
        if (banner == null) {
            viewBinder.setActive(false);
            return;
        }
        if (banner.adChoicesIcon == null) {
            viewBinder.setActive(false);
            return;
        }
        viewBinder.setActive(true);
    }

    /**
     * Ignores results from an adapter that is no longer the engine's current one. Otherwise it
     * logs the failure with the network name and reports it as unsuccessful.
     */
    public final void onInterstitialNoData(common.AdError error, mediation.InterstitialAdapter adapter) {
        if (((MediationAdEngine) this.target).currentAdapter != adapter) {
            return;
        }
        NetworkConfig networkConfig = (NetworkConfig) this.payload;
        logging.Logger.debug(null, "MediationInterstitialAdEngine$AdapterListener: No data from " + networkConfig.networkName + " ad network - " + error);
        ((MediationAdEngine) this.target).onAdapterResult(networkConfig, false);
    }

    /**
     * Success path for the current native adapter: it logs, optionally queues a dispatch, reports
     * success and delivers the banner.
     */
    public final void onNativeAdLoaded(banners.NativeBanner response, mediation.NativeAdapter adapter) {
        if (((MediationNativeAdEngine) this.target).activeAdapter != adapter) {
            return;
        }
        NetworkConfig networkConfig = (NetworkConfig) this.payload;
        String networkName = networkConfig.networkName;
        logging.Logger.debug(null, "MediationNativeAdEngine: Data from " + networkName + " ad network loaded successfully");
        Context engineContext = ((MediationNativeAdEngine) this.target).getContext();
        // A DispatchRunnable is queued only when the network is not the single excluded name, its
        // extras do not map "lg" to "0", and the engine still has a context. For example, extras
        // of {"lg":"0"} skip the dispatch.
        boolean shouldDispatch = !"myTarget".equals(networkConfig.networkName) && !"0".equals(new HashMap<>(networkConfig.extras).get("lg"));
        if (shouldDispatch && engineContext != null) {
            BackgroundExecutor.execute(new DispatchRunnable(networkName, response, engineContext, 26));
        }
        ((MediationNativeAdEngine) this.target).handleAdapterResult(networkConfig, true);
        // The adapter result is reported before the banner is stored on the engine. Then the
        // native ad's listener, if set, receives onLoad with the same response.
        MediationNativeAdEngine engine = (MediationNativeAdEngine) this.target;
        engine.banner = response;
        nativeads.NativeAd nativeAd = engine.nativeAd;
        nativeads.NativeAdListener listener = nativeAd.listener;
        if (listener != null) {
            listener.onLoad(nativeAd, response);
        }
    }

    /**
     * Uses the same stale-adapter guard as the other no-data callbacks and reports failure through
     * handleAdapterResult on the native engine.
     */
    public final void onNativeNoData(common.AdError error, mediation.NativeAdapter adapter) {
        if (((MediationNativeAdEngine) this.target).activeAdapter != adapter) {
            return;
        }
        NetworkConfig networkConfig = (NetworkConfig) this.payload;
        logging.Logger.debug(null, "MediationNativeAdEngine: No data from " + networkConfig.networkName + " ad network - " + error);
        ((MediationNativeAdEngine) this.target).handleAdapterResult(networkConfig, false);
    }

    /**
     * Rewarded counterpart of onInterstitialNoData, differing only in the log text.
     */
    public final void onRewardedNoData(common.AdError error, mediation.RewardedAdapter adapter) {
        if (((MediationAdEngine) this.target).currentAdapter != adapter) {
            return;
        }
        NetworkConfig networkConfig = (NetworkConfig) this.payload;
        logging.Logger.debug(null, "MediationRewardedAdEngine$AdapterListener: No data from " + networkConfig.networkName + " ad network - " + error);
        ((MediationAdEngine) this.target).onAdapterResult(networkConfig, false);
    }

    /**
     * Standard-ad counterpart, guarded the same way and reported as unsuccessful.
     */
    public final void onStandardNoData(common.AdError error, mediation.StandardAdapter adapter) {
        if (((MediationAdEngine) this.target).currentAdapter != adapter) {
            return;
        }
        NetworkConfig networkConfig = (NetworkConfig) this.payload;
        logging.Logger.debug(null, "MediationStandardAdEngine: No data from " + networkConfig.networkName + " ad network - " + error);
        ((MediationAdEngine) this.target).onAdapterResult(networkConfig, false);
    }
}
