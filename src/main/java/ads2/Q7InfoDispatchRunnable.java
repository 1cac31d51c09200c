package ads2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Q7;

/** Runs one of two Q7 calls with the captured ad meta info, chosen by the opcode. */
public final class Q7InfoDispatchRunnable implements Runnable {

    public final int opcode;
    public final Q7 target;
    public final AdMetaInfo info;

    public Q7InfoDispatchRunnable(final Q7 target, final AdMetaInfo info, final int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        // Opcode 0 calls Q7.B and other values Q7.z, both with the captured meta info.
        switch (opcode) {
            case 0 -> Q7.B(target, info);
            default -> Q7.z(target, info);
        }
    }
}
