/*
 * Feeds fixed JSON payloads straight into ExtendAPI's parse methods and checks what they publish.
 * A successful parse shows up as the latest value of responseObservable, cast to the expected
 * response type, or on BritedexApi.userInfo for user info. A failure shows up on errorObservable,
 * tagged with the request id passed in. setUp first builds the singleton with the Robolectric
 * application, since the api under test is taken from it.
 */
package com.britedex.switchvoxapi

import com.britedex.switchvoxapi.britedexDataModels.BritedexError
import com.britedex.switchvoxapi.britedexDataModels.BritedexExtendResponse
import com.britedex.switchvoxapi.jsonParsers.CallLogStatus
import io.github.g00fy2.versioncompare.Version
import io.reactivex.observers.TestObserver
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ExtendAPI's parsing of each kind of result, as the extend HTTP API and webMethod return it. */
@RunWith(RobolectricTestRunner::class)
class ExtendApiTest {
    private lateinit var api: ExtendAPI

    @Before
    fun setUp() {
        BritedexApi.getInstance(RuntimeEnvironment.getApplication())
        api = BritedexApi.extendApi
    }

    /**
     * Both read the latest value held, so each check must follow the parse it is about.
     */
    private fun lastResponse() = api.responseObservable.value
    private fun lastError() = api.errorObservable.value

    @Test
    fun userInfoReachesTheUserInfoSubjectWithItsContactDirectory() {
        api.parseUserInfoResponse("info-1", JSONObject(USER_INFO))

        val info = BritedexApi.userInfo.blockingFirst().value!!
        assertEquals("1101", info.extensionInfo?.accountId)
        assertEquals("srv-1", info.extensionInfo?.serverUUID)
        assertEquals("https://127.0.0.1/contacts.json", info.contactsInfo?.url)
        assertEquals("abc", info.contactsInfo?.md5)
        // The permission arrives as the string "1" and is expected to come out as a true boolean.
        assertEquals(true, info.permissionsInfo?.switchboardChatBool)
    }

    @Test
    fun userInfoWithoutARequiredFieldIsAParsingError() {
        val errors = TestObserver<BritedexError>()
        // Subscribed before parsing so the error is caught as it is published; filtering by id
        // ignores errors from any other request.
        api.errorObservable.filter { it.id == "info-2" }.subscribe(errors)
        val broken = JSONObject(USER_INFO).apply { getJSONObject("extension").remove("account_id") }
        api.parseUserInfoResponse("info-2", broken)

        assertTrue(errors.values().any { it.kind is BritedexError.BritedexErrorKind.JsonParsingError })
    }

    @Test
    fun aSingleVoicemailAndAListOfThemBothParseAsAList() {
        api.parseVoicemailListResponse("vm-1", JSONObject("""{"messages":{"message":$VOICEMAIL}}"""))
        assertEquals(1, (lastResponse() as BritedexExtendResponse.VoicemailResponse).voicemail.size)

        api.parseVoicemailListResponse("vm-2", JSONObject("""{"messages":{"message":[$VOICEMAIL,$VOICEMAIL]}}"""))
        val voicemails = (lastResponse() as BritedexExtendResponse.VoicemailResponse).voicemail
        assertEquals(2, voicemails.size)
        // The string "0" in the read field is expected to parse as false.
        assertEquals(false, voicemails[0].read)

        api.parseVoicemailListResponse("vm-3", JSONObject("""{"messages":{}}"""))
        // An empty messages object gives an empty list, not an error.
        assertEquals(0, (lastResponse() as BritedexExtendResponse.VoicemailResponse).voicemail.size)
    }

    @Test
    fun callLogsParseTheirStatusAndAnEmptyCallsObjectIsAnError() {
        api.parseCallLogsResponse("log-1", JSONObject("""{"calls":{"call":[$CALL]}}"""))
        val log = (lastResponse() as BritedexExtendResponse.CallLogResponse).callLog.single()
        assertEquals(CallLogStatus.missed, log.status)
        // start_time is in seconds: 1700000000 times 1000 gives the millisecond timestamp
        // 1700000000000.
        assertEquals(1700000000000L, log.timestamp)

        api.parseCallLogsResponse("log-2", JSONObject("""{"calls":{}}"""))
        // Unlike voicemails, an empty calls object yields a BadResponse error that carries the
        // request id.
        assertEquals("log-2", lastError()!!.id)
        assertTrue(lastError()!!.kind is BritedexError.BritedexErrorKind.BadResponse)
    }

    @Test
    fun softwareVersionFallsBackToZeroWithoutAVersion() {
        api.parseGetSoftwareVersion("v-1", JSONObject("""{"software":{"version_display":"99.0.0","version":"99.0.0","edition":"x"}}"""))
        assertEquals(Version("99.0.0"), (lastResponse() as BritedexExtendResponse.VersionResponse).version)

        api.parseGetSoftwareVersion("v-2", JSONObject("""{}"""))
        // With no software object, the version is expected to default to 0.0 instead of failing.
        assertEquals(Version("0.0"), (lastResponse() as BritedexExtendResponse.VersionResponse).version)
    }

    companion object {
        /**
         * A user info payload with extension, contacts and permissions sections; the parsing error
         * test removes account_id from it.
         */
        const val USER_INFO = """{"extension":{"number":"1101","server_uuid":"srv-1","first_name":"Alice",
            "last_name":"Smith","display":"Alice Smith","account_id":"1101"},
            "contacts":{"url":"https://127.0.0.1/contacts.json","md5":"abc"},
            "permissions":{"use_switchboard_chat":"1"}}"""
        /**
         * Written as one object so tests can embed it alone or repeat it inside an array.
         */
        const val VOICEMAIL = """{"id":"vm1","caller_id_number":"5550101234","caller_id":"Bob <5550101234>",
            "caller_id_name":"Bob","date":"2024-05-01 10:15:00","server_date":"2024-05-01 10:15:00",
            "date_UTC":"2024-05-01 14:15:00","original_mailbox":"1101","to_account_id":"1101","duration":"42","read":"0"}"""
        const val CALL = """{"id":"c1","status":"missed","start_time":"1700000000","formatted_number":"(555) 010-1234",
            "number":"5550101234","account_id":"1101","contact_hint":"1102","name":"Bob","viewed":"0"}"""
    }
}
