package ads2;

import com.inmobi.media.i5_2;

/** Runs one of four i5_2 calls on the captured component, chosen by the opcode. */
public final class I5DispatchRunnable implements Runnable {
    public final int opcode;
    public final i5_2 target;

    public I5DispatchRunnable(i5_2 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // The order is not alphabetical: 0 calls e, 1 calls b, 2 calls c, and any other value
        // calls d.
        switch (opcode) {
            case 0 -> i5_2.e(target);
            case 1 -> i5_2.b(target);
            case 2 -> i5_2.c(target);
            default -> i5_2.d(target);
        }
    }
}
