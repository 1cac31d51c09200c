package ads2;

import com.inmobi.media.p0_2;
import com.inmobi.media.w0_2;

/** Runs one of three calls on the captured w0_2 component, chosen by the opcode. */
public final class W0CallDispatchRunnable implements Runnable {
    public final int opcode;
    public final w0_2 target;

    public W0CallDispatchRunnable(w0_2 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcodes 0 and 1 go to p0_2, while any other value calls w0_2.d on the same target.
        switch (opcode) {
            case 0 -> p0_2.a(target);
            case 1 -> p0_2.b(target);
            default -> w0_2.d(target);
        }
    }
}
