/*
 * Stateless Kotlin Function0 singleton whose invoke always returns null.
 */
package app.ads;

public final class NullProvider implements kotlin.jvm.functions.Function0<Object> {
    public static final NullProvider INSTANCE = new NullProvider();

    @Override
    public final Object invoke() {
        return null;
    }
}
