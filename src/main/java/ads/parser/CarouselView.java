/*
 * Fills a frame with a card recycler driven by a custom layout manager and a snap helper, and
 * sends show events for cards that are at least half on screen. The listener is expected to be an
 * AppSession whose loadedAds flags are indexed by card position, so each card is reported at most
 * once. This view also registers itself for the recycler's move-stop callbacks.
 */
package ads.parser;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.ads.nativead.AppSession;
import common.EventSender;

import java.util.List;

public final class CarouselView extends FrameLayout implements ViewContainer, MoveStopListener, ScrollAware {

  @NonNull
  public final com.my.target.t0_2 layoutManager;
  @NonNull
  public final CarouselRecycler recycler;
  @NonNull
  public final CardSnapper snapHelper;
  public AdEventListener listener;

  public CarouselView(@NonNull Context context) {
    super(context);

    // -1 is MATCH_PARENT, so the recycler fills the frame in both directions.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);

    recycler = new CarouselRecycler(context);
    com.my.target.t0_2 layoutManager = new com.my.target.t0_2();
    // The layout manager keeps a reference back to this view.
    layoutManager.E = this;
    recycler.setLayoutManager(layoutManager);
    this.layoutManager = layoutManager;
    snapHelper = new CardSnapper();
    snapHelper.attachTo(recycler);

    recycler.setHasFixedSize(true);
    recycler.setMoveStopListener(this);
    addView(recycler, layoutParams);
  }

  // Sends the show events once for each card that is at least half visible
  public final void markVisibleCards() {
    // With no listener nothing is sent and no card is flagged.
    if (listener == null) return;

    com.my.target.t0_2 lm = layoutManager;
    int firstVisibleItem = lm.W0();
    int lastVisibleItem = lm.Y0();
    // A negative position means no item is laid out, so nothing is sent.
    if (firstVisibleItem < 0 || lastVisibleItem < 0) return;

    // Only the two edge items are measured, and an edge under 50 percent visible leaves the range.
    // Example: range 2..5 with item 2 at 30 percent gives 3..5.
    boolean firstVisible = !(ViewUtils.visibleFraction(lm.s(firstVisibleItem)) < 50.0f);

    if (!firstVisible) {
      firstVisibleItem += 1;
    }

    boolean lastVisible = !(ViewUtils.visibleFraction(lm.s(lastVisibleItem)) < 50.0f);

    if (!lastVisible) {
      lastVisibleItem -= 1;
    }

    // Example: range 4..4 with item 4 at 20 percent becomes 5..3, so nothing is sent.
    if (firstVisibleItem > lastVisibleItem) {
      return;
    }

    int[] sortedCardsArray;
    if (firstVisibleItem == lastVisibleItem) {

      sortedCardsArray = new int[]{firstVisibleItem};
    } else {
      sortedCardsArray = new int[lastVisibleItem - firstVisibleItem + 1];
      for (int i = 0; i < sortedCardsArray.length; i++) {
        sortedCardsArray[i] = firstVisibleItem;
        firstVisibleItem++;
      }
    }
    AdEventListener l = listener;
    AppSession session = (AppSession) l;
    boolean[] loadedAds = (boolean[]) session.loadedAds;
    PlaceholderMarker config = (PlaceholderMarker) session.config;

    for (int j : sortedCardsArray) {
      // Positions outside the flags array are skipped. The flag is set before sending, so a later
      // call skips the card.
      if (j < 0 || j >= loadedAds.length || loadedAds[j]) {
        continue;
      }
      loadedAds[j] = true;

      AdData ad = ((List<AdData>) session.listeners).get(j);
      View view = ((CountdownPresenter) config).view;
      Context context = view.getContext();
      String deviceId = ScreenUtils.getDeviceId(context);
      // The device-id event is sent only when an id is found, and the show event is sent either
      // way.
      if (deviceId != null) {
        EventSender.send(context, ad.subscriptions.withDeviceId(deviceId));
      }
      EventSender.send(context, ad.subscriptions.withEvent("show"));
    }
  }

  public void setAdapter(@NonNull CardsAdapter adapter) {
    recycler.setAdapter(adapter);
  }

  public void setListener(@NonNull AdEventListener l) {
    listener = l;
  }
}
