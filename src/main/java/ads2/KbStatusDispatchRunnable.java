package ads2;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Kb;

/** Runs one of two Kb calls with the captured request status, chosen by the opcode. */
public final class KbStatusDispatchRunnable implements Runnable {

    public final int opcode;
    public final Kb target;
    public final InMobiAdRequestStatus status;

    public KbStatusDispatchRunnable(final Kb target, final InMobiAdRequestStatus status, final int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.status = status;
    }

    @Override
    public final void run() {
        // The mapping is reversed from the map variant: opcode 0 calls Kb.b here and other values
        // call Kb.a.
        switch (opcode) {
            case 0 -> Kb.b(target, status);
            default -> Kb.a(target, status);
        }
    }
}
