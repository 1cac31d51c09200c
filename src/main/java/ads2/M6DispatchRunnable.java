package ads2;

import com.inmobi.media.M6;

/** Runs one of four M6 calls on the captured component, chosen by the opcode. */
public final class M6DispatchRunnable implements Runnable {
    public final int opcode;
    public final M6 target;

    public M6DispatchRunnable(M6 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // The order is not alphabetical: 0 calls b, 1 calls e, 2 calls d, and any other value
        // calls a.
        switch (opcode) {
            case 0 -> M6.b(target);
            case 1 -> M6.e(target);
            case 2 -> M6.d(target);
            default -> M6.a(target);
        }
    }
}
