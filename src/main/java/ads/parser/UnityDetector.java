/*
 * Computes a bit set once, when the class loads. Bit 0x2 is set when EngineCheck.detected is true.
 * Bit 0x1 is set when the Unity player activity class can be loaded or, failing that, the unity
 * native library loads.
 */
package ads.parser;

public abstract class UnityDetector {

    public static int flags;

    static {
        int _flags = 0;
        if (EngineCheck.detected) {
            _flags |= 0x2;
        }
        boolean isUnity = false;
        try {
            Class.forName("com.unity3d.player.UnityPlayerActivity");
            isUnity = true;
        } catch (Throwable ignore) {
            try {
                Runtime.getRuntime().loadLibrary("unity");
                isUnity = true;
            } catch (Throwable ignore2) {
                isUnity = false;
            }
        }
        // 0x1: Unity player class or native library found
        if (isUnity) {
            _flags |= 0x1;
        }
        flags = _flags;
    }
}
