/*
 * Forwards each failed Google API client connection, with its ConnectionResult, to the static P5.a
 * method.
 */
package ads2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.P5;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        P5.a(connectionResult);
    }
}
