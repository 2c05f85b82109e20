package com.britedex.switchvoxapi

import com.britedex.switchvoxapi.LoginAuthenticationStatus.LoginAuthenticationStatusType
import com.britedex.switchvoxapi.britedexDataModels.BritedexError
import io.reactivex.Observable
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
import standin.StandInServer

/** The API package logs in to the running stand-in server through its own code. */
@RunWith(RobolectricTestRunner::class)
class StandInLoginTest {
    private val dir = File(System.getProperty("standin.dir"))
    private val server = StandInServer(File(dir, "data.json"), File(dir, "tls/server.p12"))
    private lateinit var api: RealtimeAPI

    @Before
    fun setUp() {
        server.start(0)
        BritedexApi.getInstance(RuntimeEnvironment.getApplication())
        api = BritedexApi.realtimeApi
    }

    @After
    fun tearDown() {
        api.logout()
        server.stop()
    }

    private fun <T : Any> Observable<T>.await(): T = timeout(10, TimeUnit.SECONDS).blockingFirst()

    @Test
    fun loginWithAPasswordThenFlagsAndUserInfo() {
        api.login(server.host, "1101", "secret", null, null)
        api.loginObservable.filter { it }.await()

        api.getFeatureFlags()
        val flags = BritedexApi.featureFlags.filter { it.value != null }.await().value!!
        assertTrue(flags.webMethodAvailable())

        BritedexApi.getInfo()
        val info = BritedexApi.userInfo.filter { it.value?.extensionInfo?.accountId == "1101" }.await().value!!
        assertEquals("1101", info.extensionInfo?.number)
        assertEquals("srv-1", info.extensionInfo?.serverUUID)
    }

    @Test
    fun aWrongPasswordIsRefused() {
        val status = api.loginAuthenticationStatus.replay(1).autoConnect()
        status.subscribe()
        api.login(server.host, "1101", "wrong", null, null)

        val error = status.await().statusType as LoginAuthenticationStatusType.Error
        assertTrue(error.errorType is BritedexError.CredentialErrorType.Auth)
        assertEquals(false, api.loginObservable.value)
    }
}
