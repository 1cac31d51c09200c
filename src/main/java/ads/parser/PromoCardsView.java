/*
 * A CardSlider that also exposes the Android view it draws into.
 */
package ads.parser;

import android.view.View;

public interface PromoCardsView extends CardSlider {
    View getView();
}
