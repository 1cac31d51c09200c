/*
 * Drives one native ad. The constructor wires the ad config into a ScriptWrapper, a media helper,
 * an AdViewHandler and a ViewController, and most later work goes through that ViewController.
 * registerView binds a ViewGroup, fills the media area with a static image, a video or promo
 * cards, and starts tracking. unregisterView undoes this and also runs at the start of each
 * registerView. trackShown reports carousel items, onClosedByUser disables the ad, and showAd
 * loads ad data through AdLoader.
 */
package ads.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ads2.AdsEventListener;
import tasks.PostTask;
import util.EventSender;
import util.Logger;
import media.ImageResource;
import media.VideoFile;
import session.AdSession;
import session.SessionListener;
import info.AdInfo;
import views.NativeAdView;
import settings.SettingsStore;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

public final class NativeAdViewController implements AdCacheEntry {
    public final AdConfig adConfig;
    public final AdSession session;
    /**
     * Carousel items already reported by trackShown; nothing removes entries here, so each item is
     * reported at most once per controller.
     */
    public final ArrayList shownAds = new ArrayList();
    public final ViewController viewController;
    public final ScriptWrapper mediaHolder;
    public final AdInfo adInfoProvider;
    /**
     * trackShown returns at once while this is false.
     */
    public boolean registered;
    public final ArrayList pendingAds = new ArrayList();
    public final AdLoader adLoader = new AdLoader();

    public NativeAdViewController(AdSession adSession, AdConfig adConfig, AdsEventListener eventListener, Context context) {
        session = adSession;
        this.adConfig = adConfig;
        this.adInfoProvider = new AdInfo(adConfig);
        ConsentHelper consent = adConfig.consent;
        // The wrapper may be null; registerView and unregisterView both check for that before
        // using it.
        this.mediaHolder = ScriptWrapper.create(adConfig, consent != null ? 3 : 2, consent, context);
        AdMediaHelper mediaHelper = new AdMediaHelper(this.mediaHolder, context, 1);
        // The session's muted value is copied once, here.
        mediaHelper.muted = adSession.muted;
        AdViewHandler viewHandler = new AdViewHandler(this, adSession, 8);
        viewController = new ViewController(adConfig, viewHandler, mediaHelper, eventListener);
    }

    /**
     * For each valid index not yet reported, sends that item's session URL (only when a session id
     * exists) and its "show" event URL. Example with three items and indices {0, 5, 0}: item 0
     * fires, 5 is out of range and skipped, and the second 0 is skipped because item 0 is now in
     * shownAds.
     */
    public final void trackShown(int[] iArr, Context context) {
        SettingsStore settingsStore;
        if (!registered) {
            return;
        }

        String sessionId = StatsProvider.getSessionId(context);
        ArrayList adItems = adConfig.getItems();

        for (int index : iArr) {
            AdSettings adSettings = (index < 0 || index >= adItems.size()) ? null : (AdSettings) adItems.get(index);
            if (adSettings != null && !shownAds.contains(adSettings)) {
                settingsStore = adSettings.subscriptions;
                if (sessionId != null) {
                    EventSender.send(context, settingsStore.sessionUrl(sessionId));
                }
                EventSender.send(context, settingsStore.eventUrl("show"));
                shownAds.add(adSettings);
            }
        }
    }

    @Override
    public final AdInfo getAdInfo() {
        return adInfoProvider;
    }


    /**
     * Sends "closedByUser", stops tracking and sets disabled, so any later registerView hides the
     * view instead of binding it.
     */
    public final void onClosedByUser(Context context) {
        ViewController viewController = this.viewController;
        EventSender.send(context, viewController.adConfig.settings.eventUrl("closedByUser"));
        NativeTracker nativeTracker = viewController.tracker;
        nativeTracker.cancel();
        nativeTracker.viewInfo = null;
        viewController.visibilityTracker.stop();
        viewController.setActive(false);
        viewController.disabled = true;
        ViewRegistration registration = viewController.registration;
        ViewGroup viewGroup = registration == null ? null : (ViewGroup) registration.viewRef.get();
        if (viewGroup != null) {
            // INVISIBLE, so the ad keeps its layout space.
            viewGroup.setVisibility(4);
        }
    }

    @Override
    public final void registerView(View view, List clickableViews, int chainStyle, NativeAdView mediaView) {
        // Unregistering first means re-registering the same or another view resets the previous
        // binding and detaches the wrapper before it is attached again.
        unregisterView();
        if (mediaHolder != null) {
            // Attachment happens before the ViewGroup check, so the wrapper stays attached even
            // when the view is rejected.
            mediaHolder.attach(view);
        }

        ViewController viewController = this.viewController;
        PromoCardListener promoCardListener;
        boolean isTouchPassThrough;
        if (!(view instanceof ViewGroup)) {
            Logger.error(null, "NativeAdViewController: Unable to register view for displaying NativeAd " + view + ", should be instance of ViewGroup");
        } else if (viewController.disabled) {
            Logger.error(null, "NativeAdViewController: Registering ad was disabled by user");
            view.setVisibility(4);
        } else {
            view.setVisibility(0);
            ViewGroup viewGroup = (ViewGroup) view;
            promoCardListener = viewController.promoCardListener;
            ViewRegistration registration = new ViewRegistration(viewGroup, (ArrayList) clickableViews, mediaView, promoCardListener);
            viewController.registration = registration;
            // The media area counts as clickable when the registration has no icon view or is
            // marked disabled; this flag gates the image click listener and the promo cards'
            // clickability.
            viewController.clickable = registration.iconView == null || registration.disabled;

            AdConfig adConfig = viewController.adConfig;
            if (adConfig.iconData != null) {
                // Built only when the config has icon data; when present it replaces the default
                // ViewClickListener on the media view and turns on the header setup below.
                viewController.iconClickListener = new IconClickListener(adConfig.iconData, promoCardListener);
            }

            Logger.error(null, "NativeAdViewController: IconAdView component not found in ad view " + viewGroup.getClass().getName() + ". It will be required in future versions of sdk.");
            NativeAdView mediaAdView = viewController.registration.getMediaAdView();
            if (mediaAdView == null) {
                Logger.error(null, "NativeAdViewController: MediaAdView component not found in ad view " + viewGroup.getClass().getName() + ". It will be required in future versions of sdk.");
            } else {
                // Sets bit value 4 in the shared UnityDetector.flags when a media view is found.
                UnityDetector.flags |= 4;
            }

            NativeTracker nativeTracker = viewController.tracker;
            // The tracker gets the ad info here; onClosedByUser resets it to null.
            nativeTracker.viewInfo = viewController.adInfo;
            Reference adChoicesWeakRef = viewController.registration.iconRef;
            AdChoicesView adChoicesView = adChoicesWeakRef != null ? (AdChoicesView) adChoicesWeakRef.get() : null;

            ExpandableView expandableView = viewController.expandableView;
            // chainStyle is stored as the page index; 5 skips all AdChoices handling and gives the
            // item listener this controller, while 4 skips only the layout-change listener.
            expandableView.pageIndex = chainStyle;
            if (chainStyle == 5) {
                ItemListener itemListener = (ItemListener) expandableView.itemListener;
                if (itemListener != null) {
                    itemListener.actionListener = viewController;
                }
                Logger.debug(null, "NativeAdChoicesController: No need to add AdChoicesView, adChoicesPlacement is DRAWING_MANUAL");
            } else if (((TrackOptions) expandableView.trackOptions) != null) {
                AdChoicesView choicesView = adChoicesView;
                if (choicesView == null) {
                    Context choicesContext = viewGroup.getContext();
                    choicesView = new AdChoicesView(choicesContext);
                    StatsProvider.setViewTag(choicesView, "ad_choices");
                    int padding = StatsProvider.dpToPx(2, choicesContext);
                    choicesView.setPadding(padding, padding, padding, padding);
                }
                if (choicesView.getParent() == null) {
                    try {
                        viewGroup.addView(choicesView);
                    } catch (Throwable throwable) {
                        com.mbridge.msdk.video.signal.communication.b_2.z(throwable, new StringBuilder("NativeAdChoicesController: Unable to add AdChoices View - "), null);
                    }
                }
                if (chainStyle != 4) {
                    viewGroup.addOnLayoutChangeListener(expandableView.pagerHelper);
                }
                expandableView.attachAdChoices(choicesView, viewController);
            } else if (adChoicesView != null) {
                adChoicesView.setImageBitmap(null);
                adChoicesView.setImageDrawable(null);
                adChoicesView.setVisibility(8);
                adChoicesView.setOnClickListener(null);
            }

            if (mediaAdView != null) {
                ImageResource adImageData = adConfig.image;
                // promoMode chooses between the single image or video path and the promo-card
                // path.
                if (!viewController.promoMode) {
                    NativeImageView nativeImageView = (NativeImageView) mediaAdView.getImageView();
                    // A cached bitmap is shown at once; otherwise the image view is cleared and
                    // ImageRequest loads it, reporting back through ImageLoadCallback.
                    if (adImageData == null) {
                        nativeImageView.setImageBitmap(null);
                    } else {
                        Bitmap bitmap = adImageData.getBitmap();
                        if (bitmap != null) {
                            nativeImageView.setImageBitmap(bitmap);
                        } else {
                            nativeImageView.setImageBitmap(null);
                            ImageLoadCallback imageLoaderListener = new ImageLoadCallback(viewController);
                            ImageRequest.load(adImageData, nativeImageView, imageLoaderListener);
                        }
                    }

                    AdHeaderView adHeaderView = null;
                    // The header is set up only when there is an icon click listener; the first
                    // AdHeaderView among the media view's direct children is reused, else a
                    // wrap-content one is appended.
                    if (viewController.iconClickListener != null) {
                        int childCount = mediaAdView.getChildCount();
                        int index = 0;
                        while (true) {
                            if (index >= childCount) {
                                break;
                            }

                            View childView = mediaAdView.getChildAt(index);
                            if (childView instanceof AdHeaderView) {
                                adHeaderView = (AdHeaderView) childView;
                                break;
                            }
                            index++;
                        }

                        if (adHeaderView == null) {
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
                            adHeaderView = new AdHeaderView(mediaAdView.getContext());
                            mediaAdView.addView(adHeaderView, layoutParams);
                        }
                        adHeaderView.titleView.setText(adConfig.title);
                        ImageResource iconData = adConfig.icon;
                        adHeaderView.iconView.setImageData(iconData);
                        ((LinearLayout.LayoutParams) adHeaderView.titleView.getLayoutParams()).leftMargin = iconData == null ? 0 : StatsProvider.dpToPx(4, adHeaderView.getContext()) * 2;
                        adHeaderView.setOnClickListener(viewController.iconClickListener);
                    }

                    // Video path: state becomes 1 and the aspect ratio comes from the consent
                    // helper; without a consent helper or its video file, no video controller is
                    // attached and no click listener is set.
                    if (viewController.isVideo) {
                        viewController.state = 1;
                        ConsentHelper consent = adConfig.consent;
                        VideoFile videoFile = null;
                        if (consent != null) {
                            mediaAdView.setAspectRatio(consent.getWidth(), consent.getHeight());
                            videoFile = (VideoFile) consent.videoFile;
                        }

                        // Whether a header exists sets both hasHeader and hasLabel on the video
                        // controller.
                        isTouchPassThrough = adHeaderView != null;

                        if (videoFile != null) {
                            // The video controller is created once and reused on later
                            // registrations.
                            if (viewController.videoController == null) {
                                viewController.videoController = new VideoAdController(adConfig, consent, videoFile, viewController.mediaListener);
                            }

                            View.OnClickListener viewClickListener = viewController.iconClickListener;
                            View.OnClickListener onClickListener;
                            if (viewClickListener == null) {
                                onClickListener = new ViewClickListener(viewController, 0);
                            } else {
                                onClickListener = viewClickListener;
                            }

                            mediaAdView.setOnClickListener(onClickListener);
                            VideoAdController videoAdController = viewController.videoController;
                            videoAdController.promoCardListener = promoCardListener;
                            videoAdController.hasHeader = isTouchPassThrough;
                            videoAdController.hasLabel = isTouchPassThrough;
                            videoAdController.viewListener = promoCardListener;

                            // Attaching runs only while a registration exists; if its view
                            // reference has been cleared, a null context is passed.
                            ViewRegistration viewRegistration = viewController.registration;
                            if (viewRegistration != null) {
                                ViewGroup mediaContainer = (ViewGroup) viewRegistration.viewRef.get();
                                videoAdController.attach(mediaAdView, mediaContainer != null ? mediaContainer.getContext() : null);
                            }
                        }
                    } else {
                        // Image path: state 0, image visible, play button and progress bar GONE; a
                        // click listener is set only when clickable is true, preferring the icon
                        // listener.
                        viewController.loadImage(mediaAdView, adImageData);
                        viewController.state = 0;
                        mediaAdView.getImageView().setVisibility(0);
                        mediaAdView.getPlayButtonView().setVisibility(View.GONE);
                        mediaAdView.getProgressBarView().setVisibility(View.GONE);

                        if (viewController.clickable) {
                            View.OnClickListener listener;
                            View.OnClickListener viewClickListener = viewController.iconClickListener;
                            if (viewClickListener == null) {
                                listener = new ViewClickListener(viewController, 1);
                            } else {
                                listener = viewClickListener;
                            }

                            mediaAdView.setOnClickListener(listener);
                        }
                    }
                } else {
                    viewController.loadImage(mediaAdView, adImageData);
                    // State 2 leaves the existing cards untouched; any other state becomes 3 and
                    // the cards are set up.
                    if (viewController.state != 2) {
                        viewController.state = 3;
                        Context mediaContext = mediaAdView.getContext();
                        PromoCardsView promoCardsView = viewController.findPromoCards(mediaAdView);
                        // An existing PromoCardsView inside the media view is reused, else a
                        // match-parent PromoCardsViewImpl is added; saved state, if any, is
                        // restored before the items are set.
                        if (promoCardsView == null) {
                            promoCardsView = new PromoCardsViewImpl(mediaContext);
                            mediaAdView.addView(promoCardsView.getView(), new ViewGroup.LayoutParams(-1, -1));
                        }

                        Parcelable state = viewController.savedState;
                        if (state != null) {
                            promoCardsView.restoreState(state);
                        }

                        PromoCardsViewImpl promoCardsViewImpl = (PromoCardsViewImpl) promoCardsView;
                        promoCardsViewImpl.getView().setClickable(viewController.clickable);
                        promoCardsViewImpl.setupCards(adConfig.getItems());

                        promoCardsViewImpl.setPromoCardSliderListener(promoCardListener);
                        promoCardsViewImpl.setVisibility(View.VISIBLE);
                        mediaAdView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }

            Context context = viewGroup.getContext();
            int flags = UnityDetector.flags;
            // A PostTask built with the view's context runs on BackgroundExecutor on each
            // successful registration.
            BackgroundExecutor.execute(new PostTask(context, 6));

            // Impression and visibility tracking start last, after the media area is set up.
            nativeTracker.track(viewGroup);
            ViewVisibilityTracker visibilityTracker = viewController.visibilityTracker;
            visibilityTracker.attach(viewGroup);
            visibilityTracker.start();
        }
    }

    /**
     * A slot id selects showInSlot, otherwise show is used; with null adData nothing is loaded,
     * but the session listener is still told onAdShown.
     */
    public final void showAd(AdData adData, String slotId, int eventType, Context context) {
        if (adData != null && slotId != null) {
            adLoader.showInSlot(adData, slotId, eventType, context);
        } else if (adData != null) {
            adLoader.show(adData, eventType, context);
        }

        SessionListener sessionListener = session.listener;
        if (sessionListener != null) {
            sessionListener.onAdShown();
        }

    }

    @Override
    public final void unregisterView() {
        viewController.clear();
        ScriptWrapper scriptWrapper = mediaHolder;
        if (scriptWrapper != null) {
            scriptWrapper.detach();
        }
    }
}
