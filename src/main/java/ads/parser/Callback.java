/*
 * Single completion hook that reports whether the whole operation succeeded.
 */
package ads.parser;

public interface Callback {
  void onComplete(boolean success);
}
