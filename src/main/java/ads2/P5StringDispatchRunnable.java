/*
 * Runs one of five static p5_2 calls later, each given the captured p5_2 and two strings, choosing
 * by the opcode fixed at construction. Opcode 4, any higher opcode and any negative opcode all go
 * to p5_2.e.
 */
package ads2;

import com.inmobi.media.p5_2;

/** Runs one of five p5_2 calls with the two captured strings, chosen by the opcode. */
public final class P5StringDispatchRunnable implements Runnable {

    public final int opcode;
    public final p5_2 target;
    public final String first;
    public final String second;

    /**
     * The constructor takes target, first, second, opcode, and every case receives the two strings
     * in that same order.
     */
    public P5StringDispatchRunnable(final p5_2 target, final String first, final String second, final int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0 -> p5_2.d(target, first, second);
            case 1 -> p5_2.b(target, first, second);
            case 2 -> p5_2.c(target, first, second);
            case 3 -> p5_2.a(target, first, second);
            default -> p5_2.e(target, first, second);
        }
    }
}
