/*
 * Handles the outcome of one image download in a batch that shares a countdown. A loaded bitmap
 * goes either into the static ImageResource cache or onto the entry itself. A missing entry size
 * is filled in, and a size mismatch is logged and reported. The callback runs once, when the
 * shared counter reaches zero.
 */
package ads.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;

import common.Logger;
import images.ImageResource;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageLoadTask implements ResultCallback {

  public final Callback callback;
  public final String url;
  /**
   * Counter shared by every task in one batch. It must start at the number of tasks so that it
   * reaches zero when the last one finishes.
   */
  public final AtomicInteger pending;
  public final Context context;
  public final ImageOwner owner;
  public final ImageResource cacheEntry;

  public ImageLoadTask(ImageOwner owner, ImageResource cacheEntry, String str, @NonNull Context context, @NonNull AtomicInteger pending,
      @NonNull Callback callback) {

    this.owner = owner;
    this.cacheEntry = cacheEntry;
    this.url = str;
    this.context = context;
    this.pending = pending;
    this.callback = callback;
  }

  @Override
  public void onError() {
    // Failed loads also count down, so one failure cannot leave the batch waiting.
    if (pending.decrementAndGet() == 0) {
      callback.onComplete(true);
    }
  }

  @Override
  public void onResult(Object obj) {
    cache((Bitmap) obj);

    if (pending.decrementAndGet() == 0) {
      callback.onComplete(true);
    }
  }

  private void cache(Bitmap bitmap) {

    ImageResource entry = cacheEntry;
    // Cacheable entries keep their bitmap in the static cache under their key, and a null result
    // removes any stale cached bitmap. Other entries hold the bitmap directly.
    if (entry.cacheable) {
      if (bitmap == null) {
        ImageResource.cache.remove(entry.key);
      } else {
        ImageResource.cache.put(entry.key, bitmap);
      }

    } else {
      entry.bitmap = bitmap;
    }

    /*
     * if the entry has no size yet, take the size of the loaded bitmap;
     * a size that differs from the bitmap's is reported
     */

    if (bitmap == null) {
      return;
    }

    int actualWidth = bitmap.getWidth();
    int actualHeight = bitmap.getHeight();

    // A zero on either side counts as unknown, so both sides are replaced. Example: an entry of 0
    // x 200 with a 300 x 150 bitmap becomes 300 x 150 and no mismatch is reported.
    if (entry.height == 0 || entry.width == 0) {
      entry.height = actualHeight;
      entry.width = actualWidth;
    }

    int width = entry.width;
    int height = entry.height;

    if ((width != actualWidth) || (height != actualHeight)) {
      String message = String.format(Locale.getDefault(),
          "JSON image params (%d x %d) differ than loaded bitmap params (%d x %d)",
          width, height, actualWidth, actualHeight);

      // The warning is logged only when logging is on, but the report below is always sent.
      if (Logger.enabled) {
        Log.w("[myTarget]", Logger.format(null, message));
      }

      ErrorReport report = new ErrorReport("Bad value");
      report.message = message;
      // A negative limit is reported as 0.
      report.code = Math.max(owner.limit, 0);
      report.url = url;
      report.slotId = owner.slotId;
      report.send(context);
    }
  }
}
