/*
 * Starts a service in the foreground with a type, catching the two refusals startForeground can
 * raise: ForegroundServiceStartNotAllowedException and SecurityException. Each is logged as a
 * warning under the tag of WorkManager's SystemForegroundService, if the logger's level allows
 * warnings, and the call returns normally, so the service keeps running without foreground status.
 */
package app.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.s_2;

public abstract class SafeForegroundCompat {

    public static void startForegroundSafely(Service service, int id, Notification notification, int type) {
        try {
            service.startForeground(id, notification, type);
        } catch (ForegroundServiceStartNotAllowedException e) {
            s_2 logger = s_2.d();
            String tag = SystemForegroundService.h;
            // 5 is the warning log level
            if (logger.a <= 5) {
                Log.w(tag, "Unable to start foreground service", e);
            }
        } catch (SecurityException e) {
            // A SecurityException gets the same warning instead of reaching the caller.
            s_2 logger = s_2.d();
            String tag = SystemForegroundService.h;
            if (logger.a <= 5) {
                Log.w(tag, "Unable to start foreground service", e);
            }
        }
    }
}
