/*
 * Track item of kind orientation that carries a name and an extra value.
 */
package ads.parser;

public final class OrientationParam extends TrackItem {

    public final String value;

    public OrientationParam(String name, String value) {
        super("orientation", name);
        this.value = value;
    }
}
