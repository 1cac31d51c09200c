/*
 * Gives a touch target pressed-state feedback and turns a completed press into a click. When
 * state.enabled is true, ACTION_DOWN tints contentView light blue, and ACTION_UP restores white
 * and calls the click listener. When it is false, events are ignored but still consumed.
 */
package ads.parser;

import android.view.MotionEvent;
import android.view.View;

import adapters.ClickDispatcher;

public final class HighlightTouchListener implements View.OnTouchListener {

    public final TouchTarget target;
    public final View.OnClickListener clickListener;
    public final TouchState state;

    public HighlightTouchListener(TouchTarget target, TouchState state, ClickDispatcher clickListener) {
        this.target = target;
        this.state = state;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (state.enabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    target.contentView.setBackgroundColor(0xFFC5EAF8);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    target.setBackgroundColor(0xFFFFFFFF);
                    break;
                case MotionEvent.ACTION_UP:
                    target.contentView.setBackgroundColor(0xFFFFFFFF);
                    // The click listener receives the touched view v, not the target.
                    clickListener.onClick(v);
                    break;
            }
        }
        // Returning true consumes every event, even when disabled, so the view's own touch
        // handling never runs and clicks come only from ACTION_UP above.
        return true;
    }
}
