/*
 * Base for track items that also carry a fixed integer width and height.
 */
package ads.parser;

public abstract class SizedParam extends TrackItem {

  public final int width;
  public final int height;

  public SizedParam(String name, String value, int width, int height) {
    super(name, value);
    this.width = width;
    this.height = height;
  }
}
