/*
 * Widget built from track options, a stats provider and a log handler. A pager helper tied to this
 * view is created only when options are given.
 */
package ads.parser;

import androidx.annotation.NonNull;

import app.ads2.StatsProvider;

public final class ExpandableView extends androidx.appcompat.widget.z_2 {

  public PagerHelper pagerHelper;

  public int pageIndex;

  public ExpandableView(TrackOptions config, @NonNull StatsProvider provider, @NonNull AdViewHandler logHandler) {
    super(config, provider, logHandler);
    if (config == null) return;
    pagerHelper = new PagerHelper(this);
  }
}
