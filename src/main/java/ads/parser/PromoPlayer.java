/*
 * Adds media playback to the promo view. A source is set, playback is driven and configured
 * through the player, and events go to a registered listener. getPromoMediaView exposes the view
 * that renders the media.
 */
package ads.parser;

public interface PromoPlayer extends InterstitialPromoView {

    void setMediaSource(MediaSource source);

    void setProgress(int progress);

    void play();

    void pause();

    boolean isReady();

    boolean isPlaying();

    void destroy();

    void setMediaListener(MediaListener listener);

    void setMuted(boolean isMuted);

    void setAutoPlay(boolean autoPlay);

    void setLooping(boolean looping);

    PromoView getPromoMediaView();

    void replay();

    void skip();

    void setTimeChanged(float time);
}
