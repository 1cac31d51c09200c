package ads2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.k5_2;

/** Runs one of two k5_2 calls with the captured ad meta info, chosen by the opcode. */
public final class K5InfoDispatchRunnable implements Runnable {

    public final int opcode;
    public final k5_2 target;
    public final AdMetaInfo info;

    public K5InfoDispatchRunnable(final k5_2 target, final AdMetaInfo info, final int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        // Opcode 0 calls k5_2.A and other values k5_2.B; the meta info is passed on unchanged.
        switch (opcode) {
            case 0 -> k5_2.A(target, info);
            default -> k5_2.B(target, info);
        }
    }
}
