package ads2;

import com.inmobi.media.J5;

/** Runs one of two J5 calls on the captured component, chosen by the opcode. */
public final class J5DispatchRunnable implements Runnable {
    public final int opcode;
    public final J5 target;

    public J5DispatchRunnable(J5 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcode 0 calls J5.a; every other value calls J5.b with the same target.
        switch (opcode) {
            case 0 -> J5.a(target);
            default -> J5.b(target);
        }
    }
}
