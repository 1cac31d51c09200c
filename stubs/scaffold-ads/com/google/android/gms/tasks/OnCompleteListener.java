// Temporary scaffold of the data branch: a copy of the ads branch's stand-in; the whole stubs/scaffold-ads folder is deleted at merge.
// Stand-in for Google Play services Tasks: completion listener.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
