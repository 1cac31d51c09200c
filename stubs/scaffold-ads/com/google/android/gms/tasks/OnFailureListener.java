// Temporary scaffold of the data branch: a copy of the ads branch's stand-in; the whole stubs/scaffold-ads folder is deleted at merge.
// Stand-in for Google Play services Tasks: failure listener.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
