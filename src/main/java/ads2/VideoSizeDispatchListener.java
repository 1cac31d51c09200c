/*
 * Passes each MediaPlayer video size change, with the new width and height and the captured view,
 * to one of two static handlers chosen by opcode.
 */
package ads2;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.f8_2;
import com.inmobi.media.m6_2;

public final class VideoSizeDispatchListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final int opcode;
    public final View view;

    public VideoSizeDispatchListener(View view, int opcode) {
        this.opcode = opcode;
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        switch (opcode) {
            // The view must be an f8_2 for opcode 0 or an m6_2 otherwise, or the cast fails on the
            // first size change.
            case 0 -> f8_2.c((f8_2) view, mediaPlayer, width, height);
            default -> m6_2.a((m6_2) view, mediaPlayer, width, height);
        }
    }
}
