package ads2;

import com.inmobi.media.D5;
import com.inmobi.media.M6;

import java.util.Map;

/** Runs one of two calls with the captured Map and String, chosen by the opcode. */
public final class MapDispatchRunnable implements Runnable {
    public final int opcode;
    public final Map target;
    public final String text;

    /**
     * The constructor takes text before the map, but both calls receive the map first.
     */
    public MapDispatchRunnable(int opcode, String text, Map target) {
        this.opcode = opcode;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        // Opcode 0 goes to D5.a; every other value goes to M6.a.
        switch (opcode) {
            case 0 -> D5.a(target, text);
            default -> M6.a(target, text);
        }
    }
}
