/*
 * Static helper that passes the id, notification and foreground service type straight to
 * Service.startForeground. The three-argument overload needs API level 29 or higher, so callers
 * must check the version first.
 */
package app.service;

import android.app.Notification;
import android.app.Service;

public abstract class ForegroundServiceCompat {
   public static void startForeground(Service service, int id, Notification notification, int type) {
      service.startForeground(id, notification, type);
   }
}
