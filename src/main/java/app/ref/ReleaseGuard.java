package app.ref;

/**
 * Volatile flag; checkReleased throws IllegalStateException once released is true.
 */
public final class ReleaseGuard {
    public volatile boolean released;

    public final void checkReleased() {
        if (released) throw new IllegalStateException("Already released");
    }
}
