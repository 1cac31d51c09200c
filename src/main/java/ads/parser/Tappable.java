/*
 * Empty interface with no methods; implementing types gain only the type.
 */
package ads.parser;

public interface Tappable {
}
