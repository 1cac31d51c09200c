/*
 * Item counter that reports one item when content is set and zero otherwise; enabled has no effect
 * on the count.
 */
package ads.parser;

public final class OptionalItemCounter extends ItemCounter {
    public AdContent content;
    public boolean enabled = true;

    @Override
    public final int getItemCount() {
        return content == null ? 0 : 1;
    }
}
