/*
 * Keeps an ongoing notification with custom RemoteViews posted while this service runs, and
 * rebuilds it whenever a local broadcast arrives. onCreate registers the inner receiver and posts
 * the notification. The receiver calls refreshNotification, which cancels id 2561 and runs
 * showQuickNotification again, so the icons show TranslateApp.closeTransSwitch and
 * FloatBallHelper.mIsShown as they are at that moment. Every tap target opens MMainActivity
 * through createActivityIntent, with the PendingIntent request code repeated in a "requestCode"
 * extra.
 */
package com.garmedor.translate.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.garmedor.translate.floatball.FloatBallHelper

import com.garmedor.translate.TranslateApp
import com.garmedor.translate.feature.main.MMainActivity

import language.translate.stylish.text.R

class NoficationService : Service() {

    inner class NoficationStatusChangeReceiver : BroadcastReceiver() {
        private val service = this@NoficationService

        override fun onReceive(context: Context?, intent: Intent?) {
            service.refreshNotification()
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private val statusChangeReceiver = NoficationStatusChangeReceiver()

    override fun onCreate() {
        super.onCreate()
        // Only in-process broadcasts with this exact action reach the receiver. Registration has
        // to happen before any refresh can be triggered, and onDestroy undoes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(statusChangeReceiver, IntentFilter("language.translate.stylish.text.Nofication_StatusChange_ACTION"))
        showQuickNotification()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusChangeReceiver)
    }

    /**
     * START_STICKY lets the system recreate the service after it is killed and call this again
     * with a null intent, which is why the extra is read only from a non-null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        var cmd = 0
        if (intent != null) {
            cmd = intent.getIntExtra("cmd", 0)
        }

        return START_STICKY
    }

    fun showQuickNotification() {
        try {
            val mRemoteViews = RemoteViews(packageName, R.layout.station_snap_trans_notify)
            // Each PendingIntent targets the same activity and differs only in extras, which
            // Android ignores when matching PendingIntents. The distinct request codes (177 to
            // 182) keep them separate; without them FLAG_UPDATE_CURRENT would overwrite one shared
            // intent.
            val piMain = PendingIntent.getActivity(this, 177, createActivityIntent(177), PendingIntent.FLAG_IMMUTABLE)
            val mBuilder =
                NotificationCompat.Builder(this, "quick").setContent(mRemoteViews)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(piMain).setAutoCancel(false).setOnlyAlertOnce(true)
                    .setVibrate(LongArray(0)).setOngoing(true).build()

            // The !! throws NullPointerException when the switch is unset. The catch below absorbs
            // it, and no notification is posted.
            val closeTransSwitch = TranslateApp.closeTransSwitch!!
            // Example: true shows icon_notify_word_art_off on go_word_art and a tap launches with
            // requestCode 179, while false shows icon_notify_word_art_on and uses 180.
            if (closeTransSwitch) {
                mRemoteViews.setImageViewResource(R.id.go_word_art, R.drawable.icon_notify_word_art_off)
                mRemoteViews.setOnClickPendingIntent(
                    R.id.go_word_art,
                    PendingIntent.getActivity(
                        this, 179, createActivityIntent(179), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            } else {
                mRemoteViews.setImageViewResource(R.id.go_word_art, R.drawable.icon_notify_word_art_on)
                mRemoteViews.setOnClickPendingIntent(
                    R.id.go_word_art,
                    PendingIntent.getActivity(
                        this, 180, createActivityIntent(180), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            // Same pattern for drop_out: mIsShown true shows icon_notify_on with code 182,
            // otherwise icon_notify_off with 181.
            if (FloatBallHelper.mIsShown) {
                mRemoteViews.setImageViewResource(R.id.drop_out, R.drawable.icon_notify_on)
                mRemoteViews.setOnClickPendingIntent(
                    R.id.drop_out,
                    PendingIntent.getActivity(
                        this, 182, createActivityIntent(182), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            } else {
                mRemoteViews.setImageViewResource(R.id.drop_out, R.drawable.icon_notify_off)
                mRemoteViews.setOnClickPendingIntent(
                    R.id.drop_out,
                    PendingIntent.getActivity(
                        this, 181, createActivityIntent(181), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
            mRemoteViews.setOnClickPendingIntent(
                R.id.go_translation,
                PendingIntent.getActivity(this, 178, createActivityIntent(178), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            mRemoteViews.setOnClickPendingIntent(R.id.small_icon, piMain)
            mBuilder.flags = Notification.FLAG_ONGOING_EVENT
            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // NotificationChannel exists only from API 26. There a notification on a channel that
            // was never created is not shown, so the channel is created before notify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    "quick", getString(R.string.text_toolbar_quick),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.enableVibration(false)
                notificationChannel.enableLights(false)
                notificationChannel.setSound(null, null)
                notificationChannel.vibrationPattern = longArrayOf(0L)
                mNotificationManager.createNotificationChannel(notificationChannel)
            }
            // This id must match the one cancelled in refreshNotification, and posting again with
            // the same id replaces the existing notification.
            mNotificationManager.notify(2561, mBuilder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun refreshNotification() {
        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancel(2561)
        showQuickNotification()
    }

    private fun createActivityIntent(requestCode: Int): Intent {
        val intent2 = Intent(this, MMainActivity::class.java)
        intent2.putExtra("requestCode", requestCode)
        return intent2
    }
}
