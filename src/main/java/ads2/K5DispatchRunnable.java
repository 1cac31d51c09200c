package ads2;

import com.inmobi.media.k5_2;

/** Runs one of three k5_2 calls on the captured component, chosen by the opcode. */
public final class K5DispatchRunnable implements Runnable {
    public final int opcode;
    public final k5_2 target;

    public K5DispatchRunnable(k5_2 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // The order is not alphabetical: 0 calls x, 1 calls z, and any other value calls y.
        switch (opcode) {
            case 0 -> k5_2.x(target);
            case 1 -> k5_2.z(target);
            default -> k5_2.y(target);
        }
    }
}
