package com.rallarex.tickclock

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import i.c
import java.util.Objects
import java.util.concurrent.TimeUnit
import k2.m_2
import s.d_2
import v2.b_2

class ClockService : Service() {

    private val binder = ClockBinder()
    private var clockHandler: m_2? = null

    private var secondsTask: b_2<Long>? = null
    private var millisTask: b_2<Long>? = null

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        Log.i("ClockService", "onCreate")
        var notification: Notification? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NO_FLAGS is 0, the same value as NotificationManager.IMPORTANCE_NONE.
            val notificationChannel = NotificationChannel(
                "Ticker",
                "Ticker",
                NO_FLAGS
            )
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(notificationChannel)
            notification = Notification.Builder(
                this,
                "Ticker"
            )
                .setContentTitle(getText(R.string.app_name))
                .setContentText("正在运行")
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setTicker(getText(R.string.app_name))
                .setOngoing(true)
                .build()
        } else {
            // Before O there are no channels, so a bare Notification is used.
            notification = Notification()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The id 1000 must be nonzero, and the three-argument form with a service type exists
            // only from Q.
            startForeground(1000, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(1000, notification);
        }
        val scheduler = o2.a_2.a
        Objects.requireNonNull(scheduler, "scheduler == null")
        val secondsSource = c.b(
            TimeUnit.SECONDS
        ).c(scheduler)
        val secondsObserver = b_2<Long>(k2.c(this, 0))
        // Subscribe, routing unexpected failures to the error handler before rethrowing
        try {
            secondsSource.f(w2.b_2(secondsObserver, k2.d_2.b, t2.a_2.c, t2.a_2.b, t2.a_2.b))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            d_2.l(e)
            a3.a_2.b(e)
            // Only NullPointerException leaves this block, and the original throwable stays
            // reachable as its cause.
            val wrapped = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            wrapped.initCause(e)
            throw wrapped
        }
        // This is assigned only after the subscribe call returns, so a failed subscription leaves
        // the field null for onDestroy.
        secondsTask = secondsObserver
        val millisSource =
            c.b(TimeUnit.MILLISECONDS)
                .c(scheduler)
        val millisObserver = b_2<Long>(k2.c(this, 1))
        try {
            millisSource.f(w2.b_2(millisObserver, k2.d_2.c, t2.a_2.c, t2.a_2.b, t2.a_2.b))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            d_2.l(e)
            a3.a_2.b(e)
            val wrapped = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            wrapped.initCause(e)
            throw wrapped
        }
        millisTask = millisObserver
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each task is checked on its own, since onCreate can fail after assigning secondsTask but
        // before millisTask.
        if (secondsTask != null && !secondsTask!!.c()) {
            s2.b_2.a(secondsTask)
        }
        if (millisTask != null && !millisTask!!.c()) {
            s2.b_2.a(millisTask)
        }
    }

    inner class ClockBinder : Binder() {

    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i("ClockService", "onStartCommand")
        // START_STICKY lets the system recreate the service after it is killed, and it may then
        // call this with a null intent.
        return START_STICKY
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
