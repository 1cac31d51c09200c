/*
 * One listener type for audio focus changes that is also FocusAware.
 */
package ads.parser;

import android.media.AudioManager;

public interface AudioFocusListener extends AudioManager.OnAudioFocusChangeListener, FocusAware {

}
