package ads2;

import com.inmobi.media.A4;
import com.inmobi.media.D1;
import com.inmobi.media.Y1;

/** Runs one of two Y1 calls with the captured component, text, flag and callback, chosen by the opcode. */
public final class Y1DispatchRunnable implements Runnable {
    public final int opcode;
    public final A4 target;
    public final String text;
    public final boolean flag;
    public final D1 callback;

    public Y1DispatchRunnable(A4 target, String text, boolean flag, D1 callback, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.text = text;
        this.flag = flag;
        this.callback = callback;
    }

    /**
     * Called by whoever posts this task; opcode 0 calls Y1.a and every other value, including
     * unknown ones, calls Y1.b.
     */
    @Override
    public final void run() {
        // Both branches get the same four captured values, passed on unchanged and in constructor
        // order.
        switch (opcode) {
            case 0 -> Y1.a(target, text, flag, callback);
            default -> Y1.b(target, text, flag, callback);
        }
    }
}
