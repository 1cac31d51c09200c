/*
 * Forwards each ValueAnimator frame to one of three actions picked by the opcode fixed at
 * construction. Opcodes 0 and 1 call F0 with the captured argument, view and animator, and any
 * other opcode redraws a parent view reached through the argument.
 */
package ads2;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.F0;
import com.inmobi.media.c7_2;

import app.compat.wrapper.ComponentHelper;
import app.holder.AdLoadListener;

public final class AnimationDispatchListener implements ValueAnimator.AnimatorUpdateListener {
    public final int opcode;
    public final Object argument;
    public final View view;

    public AnimationDispatchListener(View view, int opcode, Object argument) {
        this.opcode = opcode;
        this.argument = argument;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (opcode) {
            case 0 -> F0.b((c7_2) argument, view, animation);
            case 1 -> F0.a((c7_2) argument, view, animation);
            // Here the argument must be a ComponentHelper whose delegate is an AdLoadListener. The
            // parent of that listener's anchorView is invalidated on every frame.
            default -> ((View) ((AdLoadListener) ((ComponentHelper) argument).delegate).anchorView.getParent()).invalidate();
        }
    }
}
