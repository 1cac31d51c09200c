package app.ads;

/**
 * Provider that always returns null.
 */
public final class NullProvider implements kl.a_2 {
    public static final NullProvider INSTANCE = new NullProvider();

    @Override
    public final Object invoke() {
        return null;
    }
}
