/*
 * Ad data variant whose layout type is preset to "shoppable"; every other field keeps its AdData
 * default.
 */
package ads.parser;

public final class ShoppableConfig extends AdData {

    public ShoppableConfig() {
        this.layoutType = "shoppable";
    }
}
