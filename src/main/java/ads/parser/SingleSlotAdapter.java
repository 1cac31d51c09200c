/*
 * The item count is one when a card is set and zero otherwise.
 */
package ads.parser;

public final class SingleSlotAdapter extends ItemCounter {

  public BaseBanner card;

  @Override
  public int getItemCount() {
    return card != null ? 1 : 0;
  }
}
