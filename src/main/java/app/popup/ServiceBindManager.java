/*
 * Lazily creates one shared manager that binds the app's notification service with
 * BIND_AUTO_CREATE, which creates the service if it is not running. Binding failures are caught
 * and logged instead of thrown. The connection callbacks only log, and the binder passed to
 * onServiceConnected is not kept.
 */
package app.popup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garmedor.translate.service.NoficationService;
import com.zk.libthirdsdk.utils.DebugLogger;

public class ServiceBindManager {
    private static ServiceBindManager instance;

    private static String TAG = "AppBindManager";

    /**
     * Creates the instance on the first call and takes the class lock only while it is still null.
     */
    public static ServiceBindManager getInstance() {
        if (instance == null) {
            synchronized (ServiceBindManager.class) {
                if (instance == null) {
                    instance = new ServiceBindManager();
                }
            }
        }
        return instance;
    }

    public void bindNotificationService(Context context) {
        try {
            DebugLogger.getInstance().logDebug(TAG, "bindServer");
            // Targets the service through the application context; each call passes a new
            // connection object to bindService.
            Intent notificationServerIntent = new Intent(context.getApplicationContext(), NoficationService.class);
            context.bindService(notificationServerIntent, new NotificationConnection(), Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            DebugLogger.getInstance().logError(TAG, "bindServer error:" + e);
        }
    }


    private class NotificationConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DebugLogger.getInstance().logDebug(TAG, "yyy bindServer onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            DebugLogger.getInstance().logDebug(TAG, "yyy bindServer onServiceDisconnected");
        }
    }

}
