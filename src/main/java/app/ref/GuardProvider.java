/*
 * Supplies a ReleaseGuard that reports its implementer's release state.
 */
package app.ref;

public interface GuardProvider {
    ReleaseGuard getGuard();
}
