package ads2;

import com.inmobi.media.f8_2;

/** Runs one of two f8_2 calls on the captured component, chosen by the opcode. */
public final class F8DispatchRunnable implements Runnable {
    public final int opcode;
    public final f8_2 target;

    public F8DispatchRunnable(f8_2 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcode 0 calls f8_2.a; any other value calls f8_2.b on the same target.
        switch (opcode) {
            case 0 -> f8_2.a(target);
            default -> f8_2.b(target);
        }
    }
}
