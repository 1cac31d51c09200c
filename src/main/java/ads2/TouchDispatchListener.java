/*
 * Routes each touch on the view this listener is attached to into one of four static m3_2 methods,
 * chosen by opcode. That method's boolean result is returned as the consumed flag.
 */
package ads2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.m3_2;

public final class TouchDispatchListener implements View.OnTouchListener {
    public final int opcode;
    public final m3_2 target;

    public TouchDispatchListener(m3_2 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return switch (opcode) {
            case 0 -> m3_2.a(target, view, event);
            case 1 -> m3_2.d(target, view, event);
            case 2 -> m3_2.c(target, view, event);
            // Opcode 3, any higher opcode and any negative opcode use m3_2.b.
            default -> m3_2.b(target, view, event);
        };
    }
}
