/*
 * Routes a view click to the owner's action target, sending action code 1 for mode 0 and code 2
 * for any other mode.
 */
package ads.parser;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

  public final ActionOwner owner;
  public final int action;

  public ButtonClickListener(ActionOwner owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    switch (action) {
      case 0:
        // The target is read at click time, so with no target set the click does nothing.
        AdEventMarker target = owner.actionTarget;
        if(target != null) {
          ((PrefsCache) target).onAction(1);
        }
        break;
      default:
        AdEventMarker target2 = owner.actionTarget;
        if(target2 != null) {
          ((PrefsCache) target2).onAction(2);
        }
    }
  }

}
