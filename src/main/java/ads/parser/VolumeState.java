/*
 * Mutable volume, pan and progress values, starting at 1, 0.5 and 0.
 */
package ads.parser;

public final class VolumeState {

  public float volume = 1;
  public float pan = 0.5f;
  public float progress = 0.0f;
}
