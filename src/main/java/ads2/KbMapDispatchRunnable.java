package ads2;

import com.inmobi.media.Kb;

import java.util.Map;

/** Runs one of two Kb calls with the captured Map, chosen by the opcode. */
public final class KbMapDispatchRunnable implements Runnable {

    public final int opcode;
    public final Kb target;
    public final Map map;

    public KbMapDispatchRunnable(final Kb target, final Map map, final int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.map = map;
    }

    @Override
    public final void run() {
        // Opcode 0 calls Kb.a and other values Kb.b; the captured map is passed on unchanged.
        switch (opcode) {
            case 0 -> Kb.a(target, map);
            default -> Kb.b(target, map);
        }
    }
}
