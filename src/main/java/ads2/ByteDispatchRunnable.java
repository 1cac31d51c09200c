package ads2;

import com.inmobi.media.f0_2;
import com.inmobi.media.g0_2;
import com.inmobi.media.xb_2;

/** Runs one of two calls with the captured component object and byte value, chosen by the opcode. */
public final class ByteDispatchRunnable implements Runnable {
    public final int opcode;
    public final Object target;
    public final byte value;

    /**
     * The parameter order here, target then value then opcode, differs from the field order.
     */
    public ByteDispatchRunnable(Object target, byte value, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Opcode 0 casts the target to g0_2 and other values cast it to xb_2; a mismatched object
        // throws ClassCastException.
        switch (opcode) {
            case 0 -> f0_2.a((g0_2) target, value);
            default -> xb_2.a((xb_2) target, value);
        }
    }
}
