/*
 * Builds a static table sized to the Orientation values returned for 3. Positions 2, 0 and 1 map
 * to 1, 2 and 3, and any other position stays 0.
 */
package ads.parser;

public abstract class OrdinalMap {

    public static final int[] ordinalIndexes;
    static {
        ordinalIndexes = new int[enums.Orientation.values(3).length];
        try {
            ordinalIndexes[2] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            ordinalIndexes[0] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            ordinalIndexes[1] = 3;
        } catch (NoSuchFieldError ignore) {
        }
    }
}
