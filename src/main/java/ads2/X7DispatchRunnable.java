package ads2;

import com.inmobi.media.x7_2;

import java.lang.ref.WeakReference;

/** Runs one of two x7_2 calls with the captured weak reference, chosen by the opcode. */
public final class X7DispatchRunnable implements Runnable {
    public final int opcode;
    public final WeakReference reference;

    public X7DispatchRunnable(int opcode, WeakReference reference) {
        this.opcode = opcode;
        this.reference = reference;
    }

    @Override
    public final void run() {
        // Opcode 0 calls x7_2.b and any other value x7_2.a; the weak reference is passed on
        // without being resolved here.
        switch (opcode) {
            case 0 -> x7_2.b(reference);
            default -> x7_2.a(reference);
        }
    }
}
