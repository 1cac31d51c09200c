/*
 * Forwards a click on an image banner to the owner's dispatcher, using the clicked view's context.
 * Mode 0 is sent as a click with code 1 and a null argument, and any other mode as an action.
 */
package ads.parser;

import android.content.Context;
import android.view.View;

public final class ClickHandler implements View.OnClickListener {

  public final ImageBanner ad;
  public final int action;
  public final ClickDispatcher owner;

  public ClickHandler(ClickDispatcher owner, ImageBanner ad, int action) {
    this.action = action;
    this.owner = owner;
    this.ad = ad;
  }

  @Override
  public void onClick(View v) {

    switch (action) {
      case 0:
        Context context = v.getContext();
        owner.dispatcher.handleClick(ad, null, 1, context);
        break;
      default:
        owner.dispatcher.handleAction(ad, v.getContext());
    }
  }
}
