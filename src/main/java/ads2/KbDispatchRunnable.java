package ads2;

import com.inmobi.media.Kb;

/** Runs one of three Kb calls on the captured component, chosen by the opcode. */
public final class KbDispatchRunnable implements Runnable {

    public final int opcode;
    public final Kb target;

    public KbDispatchRunnable(final Kb target, final int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcode 0 calls b, 1 calls a, and any other value calls c on the same target.
        switch (opcode) {
            case 0 -> Kb.b(target);
            case 1 -> Kb.a(target);
            default -> Kb.c(target);
        }
    }
}
