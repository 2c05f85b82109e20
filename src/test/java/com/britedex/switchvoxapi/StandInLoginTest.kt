/*
 * Logs in through BritedexApi's shared realtimeApi and extendApi against a StandInServer started
 * on a free port from the files under the standin.dir system property. API answers reach the test
 * through observables. Each wait has a ten-second limit: blocking on the first matching value, or
 * idling Robolectric's main looper in a loop for results that are handed to the main thread.
 * tearDown logs out before stopping the server.
 */
package com.britedex.switchvoxapi

import com.britedex.switchvoxapi.LoginAuthenticationStatus.LoginAuthenticationStatusType
import com.britedex.switchvoxapi.britedexDataModels.BritedexError
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.observers.TestObserver
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The API package logs in to the running stand-in server through its own code. */
@RunWith(RobolectricTestRunner::class)
class StandInLoginTest {
    /**
     * If the standin.dir property is not set, File receives null and the test class fails to
     * construct.
     */
    private val dir = File(System.getProperty("standin.dir"))
    private val server = StandInServer(File(dir, "data.json"), File(dir, "tls/server.p12"))
    private lateinit var api: RealtimeAPI

    @Before
    fun setUp() {
        // Port 0 has the system pick a free port, and server.host is what the tests pass as the
        // server address.
        server.start(0)
        BritedexApi.getInstance(RuntimeEnvironment.getApplication())
        // The realtimeApi instance is the one BritedexApi holds, so its results also land on
        // BritedexApi's featureFlags and userInfo.
        api = BritedexApi.realtimeApi
    }

    @After
    fun tearDown() {
        api.logout()
        server.stop()
    }

    /** The answers are handed to the main thread, so it runs until they have come. */
    private fun runMainUntil(done: () -> Boolean) {
        // When the ten seconds run out the loop ends without failing, and the assertion that
        // follows reports the missing value.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * blockingFirst waits for the first item, and timeout turns a silent wait into an error after
     * ten seconds.
     */
    private fun <T : Any> Observable<T>.await(): T = timeout(10, TimeUnit.SECONDS).blockingFirst()

    @Test
    fun loginWithAPasswordThenFlagsAndUserInfo() {
        api.login(server.host, "1101", "secret", null, null)
        api.loginObservable.filter { it }.await()

        api.getFeatureFlags()
        // featureFlags may first hold a wrapper whose value is null, so the wait is for the first
        // non-null value.
        val flags = BritedexApi.featureFlags.filter { it.value != null }.await().value!!
        assertTrue(flags.webMethodAvailable())

        BritedexApi.getInfo()
        // Waiting for account 1101 skips any earlier userInfo value that belongs to no one or to
        // another account.
        val info = BritedexApi.userInfo.filter { it.value?.extensionInfo?.accountId == "1101" }.await().value!!
        assertEquals("1101", info.extensionInfo?.number)
        assertEquals("srv-1", info.extensionInfo?.serverUUID)
    }

    @Test
    fun theExtendPathTellsAWrongPasswordFromAServerThatDoesNotAnswer() {
        val extend = BritedexApi.extendApi
        val errors = TestObserver<BritedexError.CredentialErrorType>()
        // Only errors whose id mentions validate are kept, and their kind is cast to
        // ValidationError, so any other kind with such an id would throw.
        extend.errorObservable.filter { it.id.contains("validate") }
            .map { (it.kind as BritedexError.BritedexErrorKind.ValidationError).error }.subscribe(errors)
        extend.changeUser(server.host, "1103", "wrong", null)
        extend.validate()
        runMainUntil { errors.valueCount() == 1 }
        assertTrue(errors.values()[0] is BritedexError.CredentialErrorType.Auth)

        // Port 1 on the loopback address is used where nothing is expected to answer, so this
        // validation should fail as Server and not as Auth.
        extend.changeUser("127.0.0.1:1", "1103", "secret", null)
        extend.validate()
        runMainUntil { errors.valueCount() == 2 }
        assertTrue(errors.values()[1] is BritedexError.CredentialErrorType.Server)
    }

    @Test
    fun aWrongPasswordIsRefused() {
        // replay(1) with autoConnect, connected by the empty subscribe before login, keeps the
        // status emitted during login for the later await.
        val status = api.loginAuthenticationStatus.replay(1).autoConnect()
        status.subscribe()
        api.login(server.host, "1101", "wrong", null, null)

        // The cast fails the test if the first status after login is anything but Error.
        val error = status.await().statusType as LoginAuthenticationStatusType.Error
        assertTrue(error.errorType is BritedexError.CredentialErrorType.Auth)
        assertEquals(false, api.loginObservable.value)
    }
}
