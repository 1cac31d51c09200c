package ads2;

import com.inmobi.media.C9;

/** Runs one of two C9 calls on the captured component, chosen by the opcode. */
public final class C9DispatchRunnable implements Runnable {
    public final int opcode;
    public final C9 target;

    public C9DispatchRunnable(C9 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcode 0 calls C9.b; every other value calls C9.a with the same target.
        switch (opcode) {
            case 0 -> C9.b(target);
            default -> C9.a(target);
        }
    }
}
