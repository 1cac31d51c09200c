/*
 * Controls for starting, seeking, muting and releasing a player, and access to its view.
 */
package ads.parser;

import androidx.annotation.NonNull;

public interface PlayerControl {

  void start();

  void stop();

  void pause();

  void seekTo(int position);

  @NonNull
  PlayerView getView();

  void setMuted(boolean mute);

  void release();
}
