package ads2;

import com.inmobi.media.y5_2;

/** Runs one of three y5_2 calls on the captured component, chosen by the opcode. */
public final class Y5DispatchRunnable implements Runnable {
    public final int opcode;
    public final y5_2 target;

    public Y5DispatchRunnable(y5_2 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcode 0 calls c, 1 calls b, and any other value calls a, all on the same target.
        switch (opcode) {
            case 0 -> y5_2.c(target);
            case 1 -> y5_2.b(target);
            default -> y5_2.a(target);
        }
    }
}
