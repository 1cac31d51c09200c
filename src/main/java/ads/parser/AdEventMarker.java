/*
 * Declares an interface that adds no members beyond those of ContextInitializer.
 */
package ads.parser;

public interface AdEventMarker extends ContextInitializer
{
}
