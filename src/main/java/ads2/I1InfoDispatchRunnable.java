package ads2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.i1_2;

/** Runs one of two i1_2 calls with the captured ad meta info, chosen by the opcode. */
public final class I1InfoDispatchRunnable implements Runnable {

    public final int opcode;
    public final i1_2 target;
    public final AdMetaInfo info;

    public I1InfoDispatchRunnable(final i1_2 target, final AdMetaInfo info, final int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        // Opcode 0 calls i1_2.a and other values i1_2.b; the ad meta info is passed on as
        // captured.
        switch (opcode) {
            case 0 -> i1_2.a(target, info);
            default -> i1_2.b(target, info);
        }
    }
}
