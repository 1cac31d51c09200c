package ads2;

import com.inmobi.media.S9;
import com.inmobi.media.w0_2;

/** Runs one of two w0_2 calls with the captured component and argument, chosen by the opcode. */
public final class W0DispatchRunnable implements Runnable {
    public final int opcode;
    public final w0_2 target;
    public final S9 argument;

    public W0DispatchRunnable(w0_2 target, S9 argument, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Opcode 0 selects w0_2.b; any other value selects w0_2.c, both with the captured target
        // and argument.
        switch (opcode) {
            case 0 -> w0_2.b(target, argument);
            default -> w0_2.c(target, argument);
        }
    }
}
