/*
 * Result callback: onSuccess receives the loaded object, and onFailure receives a
 * NullPointerException.
 */
package app.ads;

public interface LoadCallback {
    void onSuccess(Object result);

    void onFailure(NullPointerException error);
}
