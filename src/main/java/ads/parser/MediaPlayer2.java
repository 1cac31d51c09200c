/*
 * Contract for a media player: loading, an optional listener, URL and volume queries, and playback
 * and teardown controls.
 */
package ads.parser;

import androidx.annotation.Nullable;

import interstitial.InterstitialAdUnit;

public interface MediaPlayer2 {

  void load();

  void setListener(@Nullable InterstitialAdUnit listener);

  @Nullable
  String getUrl();

  float getVolume();

  void setPlaybackState(ScreenUtils state);

  void mute();

  void stop();

  void start();

  void pause();

  void destroy();

}
