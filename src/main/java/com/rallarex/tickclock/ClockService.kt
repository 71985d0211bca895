/*
 * Runs as a foreground service with an ongoing notification and drives two repeating timers, one
 * ticking every second and one every millisecond, both delivered on the Android main thread.
 * onCreate posts the notification first, then subscribes each timer with its own per-tick action
 * and a subscriber built from this service with index 0 or 1. The resulting subscriptions are kept
 * in fields so onDestroy can dispose them. Bound clients get a ClockBinder whose setHandler writes
 * the public clockHandler field.
 */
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
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.Objects
import java.util.concurrent.TimeUnit
import k2.m_2

class ClockService : Service() {

    private val binder = ClockBinder()
    /**
     * Written only through ClockBinder.setHandler; it stays null until a bound client sets it.
     */
    var clockHandler: m_2? = null

    /**
     * Held so onDestroy can stop the per-second timer.
     */
    private var secondsTask: Disposable? = null
    private var millisTask: Disposable? = null

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        Log.i("ClockService", "onCreate")
        var notification: Notification? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance shows the ongoing notification without a sound.
            val notificationChannel = NotificationChannel(
                "Ticker",
                "Ticker",
                NotificationManager.IMPORTANCE_LOW
            )
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(notificationChannel)
            // On API 26 and above a notification must name an existing channel, so the "Ticker"
            // channel is created before this builder uses it.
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
            // Below API 26 channels do not exist, so a bare Notification with no title or icon is
            // posted.
            notification = Notification()
        }
        // From API 29 the three-argument form also passes a foreground service type; both branches
        // post under id 1000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1000, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(1000, notification);
        }
        // interval emits on a background scheduler, so observeOn moves every tick callback onto
        // the main thread.
        val scheduler = AndroidSchedulers.mainThread()
        Objects.requireNonNull(scheduler, "scheduler == null")
        val secondsSource = Observable.interval(
            1, TimeUnit.SECONDS
        ).observeOn(scheduler)
        val secondsObserver: Disposable
        // Subscribe, routing unexpected failures to the error handler before rethrowing
        try {
            // For each tick, k2.d_2.b runs first, then the subscriber built with index 0 receives
            // it.
            secondsObserver = secondsSource.doOnNext(k2.d_2.b).subscribe(k2.c(this, 0))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            // Fatal errors such as VirtualMachineError are rethrown unchanged. Other errors are
            // reported to the global RxJavaPlugins handler and then rethrown as a
            // NullPointerException that keeps the original as its cause.
            Exceptions.throwIfFatal(e)
            RxJavaPlugins.onError(e)
            val wrapped = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            wrapped.initCause(e)
            throw wrapped
        }
        secondsTask = secondsObserver
        val millisSource =
            Observable.interval(1, TimeUnit.MILLISECONDS)
                .observeOn(scheduler)
        val millisObserver: Disposable
        try {
            // Same pattern as the per-second timer, with k2.d_2.c and index 1.
            millisObserver = millisSource.doOnNext(k2.d_2.c).subscribe(k2.c(this, 1))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            Exceptions.throwIfFatal(e)
            RxJavaPlugins.onError(e)
            val wrapped = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            wrapped.initCause(e)
            throw wrapped
        }
        millisTask = millisObserver
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without disposal the intervals keep ticking after destruction and keep this service
        // referenced.
        if (secondsTask != null && !secondsTask!!.isDisposed) {
            secondsTask!!.dispose()
        }
        if (millisTask != null && !millisTask!!.isDisposed) {
            millisTask!!.dispose()
        }
    }

    /**
     * Declared inner so setHandler can write the outer service's clockHandler.
     */
    inner class ClockBinder : Binder() {
        fun setHandler(handler: m_2?) {
            clockHandler = handler
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i("ClockService", "onStartCommand")
        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // again with a null intent.
        return START_STICKY
    }
}
