/*
 * Gesture detector for a web-view ad that works in one of two modes. A finger-up counts as a
 * click: in mode 0 it goes through a callback dispatcher, and in any other mode to the listener's
 * g method. Down events, and move events inside the view, are passed to the detector, and every
 * other event is dropped. Long press is turned off.
 */
package ads.parser;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ironsource.zu;
import common.Logger;
import dispatch.CallbackDispatcher;

public final class ShoppableAdItem extends GestureDetector {

  public final View view;
  public GestureListener listener;

  // 0 for the banner web view, 1 for the MRAID web view
  public int mode;

  public ShoppableAdItem(Context context, View view, int mode) {
    // Any mode other than 1 is stored as 0, so mode 7 becomes 0. A plain SimpleOnGestureListener
    // is used as the detector's listener.
    this(context, view, new SimpleOnGestureListener(), mode != 1 ? 0 : 1);
  }

  public void handleTouch(MotionEvent event) {
    switch (mode) {
      case 0:
        int action = event.getAction();
        // Action codes follow MotionEvent: 0 is down, 1 is up and 2 is move.
        if (action != 0) {
          if (action == 1) {
            if (listener != null) {
              Logger.log(null, "BannerWebView$ViewGestureDetector: Gestures - user clicked");
              // The listener is treated as a CallbackDispatcher. Kind 25 means the target is a
              // card banner, and any other kind means a TouchState that is marked consumed.
              CallbackDispatcher dispatcher = (CallbackDispatcher) listener;
              int kind = dispatcher.kind;
              Object target = dispatcher.target;
              switch (kind) {
                case 25:
                  CardBanner cardBanner = (CardBanner) target;
                  ViewHolder holder = cardBanner.viewHolder;
                  // Shown tracking runs only when the card banner has a view holder, using the
                  // numbers of the cards now visible.
                  if(holder != null) {
                    int[] visibleCardNumbers = cardBanner.getVisibleCardNumbers();
                    Context context = cardBanner.getContext();
                    ((NativeAdViewController) ((AdViewHandler) holder).payload).trackShown(visibleCardNumbers, context);
                  }
                  return;
                default:
                  ((TouchState) target).consumed = true;
              }
            } else {
              Logger.log(null, "BannerWebView$ViewGestureDetector: View's onUserClick() is not registered");
            }
            // In this mode an up event is never passed to the detector.
            return;
          } else if (action != 2 || !isInside(event, view)) {
            return;
          }
        }
        // Only down events and moves inside the view reach the detector.
        onTouchEvent(event);
        return;
      default:
        int action2 = event.getAction();
        if (action2 != 0) {
          if (action2 == 1) {
            if (listener != null) {
              Logger.log(null, "MraidWebView$ViewGestureDetector: Gestures - user clicked");
              ((zu) listener).g();
            } else {
              Logger.log(null, "MraidWebView$ViewGestureDetector: View's onUserClick() is not registered");
            }
            return;
          } else if (action2 != 2 || !isInside(event, view)) {
            return;
          }
        }
        onTouchEvent(event);
    }
  }

  /**
   * Bounds are inclusive and in view-local coordinates, both modes use the same test, and a null
   * event or view gives false. Example: a 100 x 50 view accepts (100, 50) and rejects (-1, 10).
   */
  public boolean isInside(@Nullable MotionEvent event, @Nullable View view) {
    switch (mode) {
      case 0:
        if (event != null && view != null) {
          float x = event.getX();
          float y = event.getY();
          if (x >= 0.0f && x <= view.getWidth() && y >= 0.0f && y <= view.getHeight()) {
            return true;
          }
        }
        return false;
      default:
        if (event != null && view != null) {
          float x2 = event.getX();
          float y2 = event.getY();
          if (x2 >= 0.0f && x2 <= view.getWidth() && y2 >= 0.0f && y2 <= view.getHeight()) {
            return true;
          }
        }
        return false;
    }
  }

  public ShoppableAdItem(Context context, View view, SimpleOnGestureListener listener, int mode) {
    super(context, listener);
    this.mode = mode;
    this.view = view;
    // Holding a finger down never fires a long-press callback.
    setIsLongpressEnabled(false);
  }
}
