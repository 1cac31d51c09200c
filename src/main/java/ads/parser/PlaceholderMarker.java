/*
 * Marker interface that declares no methods.
 */
package ads.parser;

public interface PlaceholderMarker {}
