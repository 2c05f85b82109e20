/*
 * Runs one delayed check on the main thread, then closes the realtime connection unless the app is
 * in the foreground or the system has stopped the job.
 */
package com.britedex.switchvoxchat.firebase

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.britedex.switchvoxapi.BritedexApi
import com.britedex.switchvoxchat.ChatLog
import com.britedex.switchvoxchat.MainActivity

/**
 * Waits for the "delay" extra (15 seconds by default), then disconnects the realtime API
 * if the app is in the background and the job has not been stopped.
 */
class ReloadJobService : JobService() {
    /**
     * Set by onStopJob and read later by the posted callback, both on the main thread.
     */
    var isCancelled = false

    override fun onStartJob(params: JobParameters?): Boolean {
        // A delay extra that is missing or not a Long falls back to 15000 ms.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                ChatLog.getInstance().log(
                    Log.DEBUG, "ReloadJobService",
                    "Reload Jobservice with ${!MainActivity.isAppInForeground} and ${!isCancelled}"
                )

                if (!MainActivity.isAppInForeground && !isCancelled) {
                    try {
                        BritedexApi.realtimeApi.disconnect()
                    } catch (e: Exception) {
                        ChatLog.getInstance().log(
                            Log.DEBUG, "ReloadJobService",
                            "Reload Jobservice tried to run before Realtime API was initialized with ${!MainActivity.isAppInForeground} and ${!isCancelled}"
                        )
                    }
                }
                // Reached on every path; false asks for no reschedule.
                jobFinished(params, false)
            }, params?.extras?.get("delay") as? Long ?: 15000L
        )

        // True tells the system the work goes on after this returns.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        isCancelled = true
        // The posted callback still runs later, but the flag stops the disconnect.
        return false
    }
}
