/*
 * Data holder for an interstitial banner with child items, a nested banner, and style and layout
 * settings. A new one starts visible, not pending and with no items.
 */
package ads.parser;

import images.ImageResource;

import java.util.ArrayList;

public final class InterstitialBanner extends BaseBanner {

  public final ArrayList items;
  public VideoBanner style;
  public boolean visible;
  public boolean pending;
  public BaseBanner banner;
  public int index;
  public String label;
  public ImageResource image;
  public final StyleSettings layoutState;

  public InterstitialBanner() {

    visible = true;
    pending = false;
    items = new ArrayList();
    layoutState = new StyleSettings();
  }
}
