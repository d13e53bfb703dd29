/*
 * Posts a high-priority notification when the system runs this scheduled job, taking its title,
 * text and numeric id from the job's extras. Tapping the notification opens SplashActivity in a
 * fresh task. The job reports itself finished as soon as the notification is posted.
 */
package com.ld.sport.ui.main.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import com.ld.sport.R
import com.ld.sport.ui.splash.SplashActivity

class NotificationJobService : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val intent = Intent(this, SplashActivity::class.java)
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // From API 31 a PendingIntent has to state its mutability, so FLAG_IMMUTABLE is used
        // there. Older versions use FLAG_ONE_SHOT, which lets the intent be sent only once.
        val mPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0, intent, PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT
            )
        }

        // Channels exist only from API 26. Creating a channel with an id that already exists does
        // not add a second one, so this can run on every job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "job_scheduler_notification_channel", "Job Scheduler Notification",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        // The builder's channel id must equal the id created above, or the notification is not
        // shown on API 26 and later.
        val notification =
            NotificationCompat.Builder(this, "job_scheduler_notification_channel")
                .setContentTitle(params.extras.getString("title"))
                .setContentText(params.extras.getString("content"))
                .setSmallIcon(R.drawable.icon_app)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.icon_app))
                .setContentIntent(mPendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build()

        // The id extra doubles as the notification id, so a later job with the same id replaces
        // this notification. A missing id falls back to 0.
        notificationManager.notify(
            Integer.parseInt(params.extras.getString("id") ?: "0"),
            notification
        )

        // All work is done synchronously, so the job is marked finished at once, with no
        // reschedule requested.
        jobFinished(params, false)
        return true
    }

    /**
     * Returning false tells the scheduler not to retry this job if it is stopped early.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
