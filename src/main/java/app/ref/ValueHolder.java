package app.ref;

/**
 * Exposes a single untyped value through getValue, which callers must cast.
 */
public interface ValueHolder {
    Object getValue();
}
