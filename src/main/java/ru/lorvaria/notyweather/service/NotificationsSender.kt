/*
 * Builds and posts forecast notifications. sendNotification and sendNotificationWithTitle pass
 * text and icon to createNotificationBuilder, which starts from the builder property, fills in the
 * content and a tap intent that opens SplashActivity, and then postNotification hands the result
 * to NotificationManager. On API 26 and above the builder property registers a high-importance
 * channel before returning a builder bound to that channel.
 */
package ru.lorvaria.notyweather.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import javax.inject.Inject
import ru.lorvaria.notyweather.R
import ru.lorvaria.notyweather.activity.SplashActivity

class NotificationsSender @Inject constructor(private val context: Context) {

    /**
     * Looked up once, on first use, from the injected context.
     */
    private val notificationManager by lazy { context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    private fun createContentIntent(context: Context): PendingIntent {
        val intent = Intent(context, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent,
        // with its extras replaced by this intent's.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * autoCancel drives both flags in opposite directions, so autoCancel = false yields an ongoing
     * notification that the user cannot swipe away.
     */
    private fun createNotificationBuilder(title: String?, message: String, iconRes: Int, autoCancel: Boolean) = builder
            .setSmallIcon(iconRes)
            .setContentTitle(title)
            .setTicker(title)
            .setContentText(message)
            .setAutoCancel(autoCancel)
            .setOngoing(!autoCancel)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setDefaults(-1)
            .setContentIntent(createContentIntent(context))

    fun postNotification(notification: Notification, id: Int) {
        notificationManager.notify(id, notification)
    }

    private val builder get() =
            if (Build.VERSION.SDK_INT >= 26) {
                notificationManager.createNotificationChannel(
                        NotificationChannel("rain alarm channel", "Напоминания о дожде", NotificationManager.IMPORTANCE_HIGH))
                NotificationCompat.Builder(context, "rain alarm channel")
            } else {
                NotificationCompat.Builder(context)
            }

    fun sendNotification(message: String, iconRes: Int, autoCancel: Boolean = true) =
            sendNotificationWithTitle(null, message, iconRes, autoCancel)

    fun sendNotificationWithTitle(title: String?, message: String, iconRes: Int, autoCancel: Boolean) {
        val notification = createNotificationBuilder(title, message, iconRes, autoCancel)
                .build()

        // The id is always 1, so each new notification replaces the previous one instead of
        // stacking.
        postNotification(notification, 1)
    }
}
