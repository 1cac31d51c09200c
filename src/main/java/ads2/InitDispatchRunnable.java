package ads2;

import com.inmobi.media.b3_2;
import com.inmobi.media.n2_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.ironsource.oq;
import com.norridor.ui.fragment.language.CommonLanguageFragment;
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment;
import com.vungle.ads.internal.executor.l_2;
import com.vungle.ads.s_2;

/** Runs one of several no-argument calls, chosen by the opcode. */
public final class InitDispatchRunnable implements Runnable {
    /**
     * Any value outside 0 to 9 runs l_2.c.
     */
    public final int opcode;

    public InitDispatchRunnable(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void run() {
        // Each opcode maps to one fixed static call with no arguments.
        switch (opcode) {
            case 0 -> b3_2.O();
            case 1 -> n2_2.a();
            case 2 -> InMobiSdk.b();
            case 3 -> InMobiUnifiedIdService.a();
            case 4 -> oq.g();
            case 5 -> {
                // Reads the static field; the value is not used.
                int ignored = CommonLanguageFragment.l;
            }
            case 6 -> {
                // Reads the static field; the value is not used.
                int ignored = CommonOnBoardingModuleFragment.l;
            }
            case 7 -> s_2.a();
            case 8 -> l_2.a();
            case 9 -> l_2.b();
            default -> l_2.c();
        }
    }
}
