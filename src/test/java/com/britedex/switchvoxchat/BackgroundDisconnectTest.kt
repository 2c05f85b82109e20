/*
 * Logs in and waits until the server counts 1101 online. Stopping the activity must schedule job
 * 122 with ReloadJobService and a delay extra of 90000. Running that job and advancing fifteen
 * seconds ends the session, and restarting the same activity brings it back.
 */
package com.britedex.switchvoxchat

import android.app.job.JobScheduler
import android.content.Context
import com.britedex.switchvoxchat.firebase.ReloadJobService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Leaving the app schedules the job that ends the session in the background; coming back logs in again. */
@RunWith(RobolectricTestRunner::class)
class BackgroundDisconnectTest {
    private val app = AppHarness()

    @After
    fun tearDown() = app.stop()

    private fun online() = app.server.hub.online("1101")

    @Test
    fun theJobEndsTheSessionInTheBackgroundAndReturningReconnects() {
        app.launch()
        app.logIn()
        app.runUntil("the session") { online() }

        // The activity is paused and stopped but not destroyed, so the same controller can start
        // it again later.
        app.controller.pause().stop()
        // Advancing one second lets delayed work posted on stop run before the job list is read.
        app.advance(1_000)
        // single fails the test if no pending job, or more than one, has id 122.
        val job = (app.activity.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single { it.id == 122 }
        assertEquals(ReloadJobService::class.java.name to 90_000L, job.service.className to job.extras.getLong("delay"))

        // The host runs the job
        Robolectric.setupService(ReloadJobService::class.java).onStartJob(null)
        // The job's effect is delayed on the main looper, so fifteen seconds are advanced before
        // the wait for the session to end.
        app.advance(15_000)
        app.runUntil("the session ended") { !online() }

        app.controller.start().resume()
        app.runUntil("the session again") { online() }
    }
}
