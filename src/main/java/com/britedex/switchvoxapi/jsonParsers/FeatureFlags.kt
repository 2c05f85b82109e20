/*
 * Describes the feature-flag payload and decodes it with a Moshi-generated adapter, mapping each
 * JSON key through its @Json name. The two top-level booleans are required and pass through the
 * ForceToBool qualifier. Each per-feature group is nullable and defaults to null, so a missing key
 * leaves that group null rather than failing the parse. The companion object builds fixed sample
 * instances that differ only in their chat and favorites groups. The two query methods read the
 * parsed values: webMethodAvailable combines the top-level webMethod switch with two auth rtapi
 * entries, and chatEnabled only checks whether a chat group was supplied.
 */
package com.britedex.switchvoxapi.jsonParsers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.britedex.switchvoxapi.britedexDataModels.ExtendMethod

@JsonClass(generateAdapter = true)
data class FeatureFlags(
    @ForceToBool @Json(name = "historyModifiedOnly") val historyModifiedOnly: Boolean,
    @ForceToBool @Json(name = "webMethod") val webMethod: Boolean,
    @Json(name = "auth") val auth: AuthFlags? = null,
    @Json(name = "userInfo") val userInfo: UserInfoFlags? = null,
    @Json(name = "presence") val presence: PresenceFlags? = null,
    @Json(name = "extensionState") val extensionState: ExtensionStateFlags? = null,
    @Json(name = "call") val call: CallFlags? = null,
    @Json(name = "callRecording") val callRecording: CallRecordingFlags? = null,
    @Json(name = "voicemail") val voicemail: VoicemailFlags? = null,
    @Json(name = "chat") val chat: ChatFlags? = null,
    @Json(name = "conference") val conference: ConferenceFlags? = null,
    @ForceToMeetFlags @Json(name = "meet") val meet: MeetFlags? = null,
    @ForceToFavoritesFlags @Json(name = "favorites") var favoritesFlags: FavoritesFlags? = null,
    @Json(name = "external_contacts") var externalContactsFlags: ExternalContactsFlags? = null
) {
    /**
     * Each of the five factories returns a fully built FeatureFlags with identical auth, presence,
     * voicemail, call, conference and meet groups. They vary only in the chat and favorites
     * groups. None of them sets externalContactsFlags, so it is null in every sample.
     */
    companion object {
        /**
         * Baseline sample where chat and favoritesFlags are left at their default of null. Traced
         * through the query methods: webMethod is true and auth.rtapi maps both "webMethod" and
         * "jwtLogin" to true, so webMethodAvailable() returns true. chat is non-null, so
         * chatEnabled() returns true.
         */
        fun mockFeatureFlags() =
            FeatureFlags(
                historyModifiedOnly = true, webMethod = true,
                auth = AuthFlags(version = "1.0", rtapi = mapOf("webMethod" to true, "jwtLogin" to true), events = mapOf()),
                userInfo = UserInfoFlags(version = "1.0", dlContacts = true, extend = mapOf()),
                presence = PresenceFlags(
                    version = "1.0",
                    events = mapOf(),
                    extend = mapOf(
                        ExtendMethod.presenceList.raw to true,
                        ExtendMethod.presenceUpdate.raw to true
                    )
                ),
                extensionState = ExtensionStateFlags(version = "1.0", events = mapOf()),
                call = CallFlags(version = "1.0", rtapi = mapOf()),
                callRecording = CallRecordingFlags(version = "1.0", events = mapOf(), rtapi = mapOf()),
                voicemail = VoicemailFlags(
                    version = "1.0",
                    events = mapOf(),
                    rtapi = mapOf(
                        ExtendMethod.voicemailList.raw to true,
                        ExtendMethod.voicemailFile.raw to true,
                        ExtendMethod.voicemailDelete.raw to true
                    )
                ),
                chat = ChatFlags(
                    version = "1.0", events = mapOf(),
                    rtapi = mapOf(
                        "chatGetBadgeValues" to true,
                        "rooms" to true,
                        "fileSharing" to true
                    )
                ),
                conference = ConferenceFlags(version = "1.0", events = mapOf(), rtapi = mapOf()),
                meet = MeetFlags(version = "1.0", events = mapOf(), rtapi = mapOf())
            )

        /**
         * Same as the baseline except that chat is omitted, so it falls back to its default of
         * null and chatEnabled() returns false. webMethodAvailable() is still true because the
         * auth group is unchanged. favoritesFlags stays null here as well.
         */
        fun mockFeatureFlagWithoutChat() =
            FeatureFlags(
                historyModifiedOnly = true, webMethod = true,
                auth = AuthFlags(version = "1.0", rtapi = mapOf("webMethod" to true, "jwtLogin" to true), events = mapOf()),
                userInfo = UserInfoFlags(version = "1.0", dlContacts = true, extend = mapOf()),
                presence = PresenceFlags(
                    version = "1.0",
                    events = mapOf(),
                    extend = mapOf(
                        ExtendMethod.presenceList.raw to true,
                        ExtendMethod.presenceUpdate.raw to true
                    )
                ),
                extensionState = ExtensionStateFlags(version = "1.0", events = mapOf()),
                call = CallFlags(version = "1.0", rtapi = mapOf()),
                callRecording = CallRecordingFlags(version = "1.0", events = mapOf(), rtapi = mapOf()),
                voicemail = VoicemailFlags(
                    version = "1.0",
                    events = mapOf(),
                    rtapi = mapOf(
                        ExtendMethod.voicemailList.raw to true,
                        ExtendMethod.voicemailFile.raw to true,
                        ExtendMethod.voicemailDelete.raw to true
                    )
                ),
                conference = ConferenceFlags(version = "1.0", events = mapOf(), rtapi = mapOf()),
                meet = MeetFlags(version = "1.0", events = mapOf(), rtapi = mapOf())
            )

        /**
         * Unlike the baseline, favoritesFlags is present but has favoritesEnabled = false and no
         * inner FavoritesFlag. This sample therefore covers a favorites group that is supplied but
         * switched off, as distinct from the baseline, where the whole group is null.
         */
        fun mockFeatureFlagsFavoritesDisabled() =
            FeatureFlags(
                historyModifiedOnly = true, webMethod = true,
                auth = AuthFlags(version = "1.0", rtapi = mapOf("webMethod" to true, "jwtLogin" to true), events = mapOf()),
                userInfo = UserInfoFlags(version = "1.0", dlContacts = true, extend = mapOf()),
                presence = PresenceFlags(
                    version = "1.0",
                    events = mapOf(),
                    extend = mapOf(
                        ExtendMethod.presenceList.raw to true,
                        ExtendMethod.presenceUpdate.raw to true
                    )
                ),
                extensionState = ExtensionStateFlags(version = "1.0", events = mapOf()),
                call = CallFlags(version = "1.0", rtapi = mapOf()),
                callRecording = CallRecordingFlags(version = "1.0", events = mapOf(), rtapi = mapOf()),
                voicemail = VoicemailFlags(
                    version = "1.0",
                    events = mapOf(),
                    rtapi = mapOf(
                        ExtendMethod.voicemailList.raw to true,
                        ExtendMethod.voicemailFile.raw to true,
                        ExtendMethod.voicemailDelete.raw to true
                    )
                ),
                chat = ChatFlags(
                    version = "1.0", events = mapOf(),
                    rtapi = mapOf(
                        "chatGetBadgeValues" to true,
                        "rooms" to true,
                        "fileSharing" to true
                    )
                ),
                conference = ConferenceFlags(version = "1.0", events = mapOf(), rtapi = mapOf()),
                meet = MeetFlags(version = "1.0", events = mapOf(), rtapi = mapOf()),
                favoritesFlags = FavoritesFlags(
                    favoritesEnabled = false,
                    favoritesFlag = null
                )
            )

        /**
         * Favorites are enabled, but both extension status and presence events inside the inner
         * flag map to false and extend is null. This exercises a favorites group that is on while
         * its event subscriptions are off and no extend methods are listed.
         */
        fun mockFeatureFlagsFavoritesFlagPresenceDisabled() =
            FeatureFlags(
                historyModifiedOnly = true, webMethod = true,
                auth = AuthFlags(version = "1.0", rtapi = mapOf("webMethod" to true, "jwtLogin" to true), events = mapOf()),
                userInfo = UserInfoFlags(version = "1.0", dlContacts = true, extend = mapOf()),
                presence = PresenceFlags(
                    version = "1.0",
                    events = mapOf(),
                    extend = mapOf(
                        ExtendMethod.presenceList.raw to true,
                        ExtendMethod.presenceUpdate.raw to true
                    )
                ),
                extensionState = ExtensionStateFlags(version = "1.0", events = mapOf()),
                call = CallFlags(version = "1.0", rtapi = mapOf()),
                callRecording = CallRecordingFlags(version = "1.0", events = mapOf(), rtapi = mapOf()),
                voicemail = VoicemailFlags(
                    version = "1.0",
                    events = mapOf(),
                    rtapi = mapOf(
                        ExtendMethod.voicemailList.raw to true,
                        ExtendMethod.voicemailFile.raw to true,
                        ExtendMethod.voicemailDelete.raw to true
                    )
                ),
                chat = ChatFlags(
                    version = "1.0", events = mapOf(),
                    rtapi = mapOf(
                        "chatGetBadgeValues" to true,
                        "rooms" to true,
                        "fileSharing" to true
                    )
                ),
                conference = ConferenceFlags(version = "1.0", events = mapOf(), rtapi = mapOf()),
                meet = MeetFlags(version = "1.0", events = mapOf(), rtapi = mapOf()),
                favoritesFlags = FavoritesFlags(
                    favoritesEnabled = true,
                    favoritesFlag = FavoritesFlag(
                        version = "1.0",
                        events = mapOf(
                            "state.change.extension.status" to false,
                            "state.change.extension.presence" to false
                        ),
                        extend = null
                    )
                )
            )

        /**
         * Fully enabled favorites variant. Both extension events map to true, and extend lists the
         * getFavoritesLists method under its raw key. Comparing it with the presence-disabled
         * sample isolates the effect of those event and extend entries.
         */
        fun mockFeatureFlagsWithFavoritesFlag() =
            FeatureFlags(
                historyModifiedOnly = true, webMethod = true,
                auth = AuthFlags(version = "1.0", rtapi = mapOf("webMethod" to true, "jwtLogin" to true), events = mapOf()),
                userInfo = UserInfoFlags(version = "1.0", dlContacts = true, extend = mapOf()),
                presence = PresenceFlags(
                    version = "1.0",
                    events = mapOf(),
                    extend = mapOf(
                        ExtendMethod.presenceList.raw to true,
                        ExtendMethod.presenceUpdate.raw to true
                    )
                ),
                extensionState = ExtensionStateFlags(version = "1.0", events = mapOf()),
                call = CallFlags(version = "1.0", rtapi = mapOf()),
                callRecording = CallRecordingFlags(version = "1.0", events = mapOf(), rtapi = mapOf()),
                voicemail = VoicemailFlags(
                    version = "1.0",
                    events = mapOf(),
                    rtapi = mapOf(
                        ExtendMethod.voicemailList.raw to true,
                        ExtendMethod.voicemailFile.raw to true,
                        ExtendMethod.voicemailDelete.raw to true
                    )
                ),
                chat = ChatFlags(
                    version = "1.0", events = mapOf(),
                    rtapi = mapOf(
                        "chatGetBadgeValues" to true,
                        "rooms" to true,
                        "fileSharing" to true
                    )
                ),
                conference = ConferenceFlags(version = "1.0", events = mapOf(), rtapi = mapOf()),
                meet = MeetFlags(version = "1.0", events = mapOf(), rtapi = mapOf()),
                favoritesFlags = FavoritesFlags(
                    favoritesEnabled = true,
                    favoritesFlag = FavoritesFlag(
                        version = "1.0",
                        events = mapOf(
                            "state.change.extension.status" to true,
                            "state.change.extension.presence" to true
                        ),
                        extend = mapOf(
                            ExtendMethod.getFavoritesLists.raw to true
                        )
                    )
                )
            )
    }

    /**
     * True only when all three checks pass, and the && chain stops at the first false one. The
     * safe calls in the middle check turn a missing auth group or missing rtapi map into null, and
     * null == true is false. The third check runs only after the second has returned true. That
     * result proves auth is non-null, which lets the code read auth.rtapi directly. For example,
     * with webMethod = true and rtapi = {"webMethod": true} but no "jwtLogin" key, the lookup
     * yields null and the result is false. A top-level webMethod of false gives false whatever
     * auth contains.
     */
    fun webMethodAvailable(): Boolean = (webMethod && auth?.rtapi?.get("webMethod") == true && auth.rtapi["jwtLogin"] == true)

    /**
     * Depends only on whether a chat group was decoded or passed in, not on what it contains. A
     * chat group whose rtapi map is empty still counts as enabled. Only an absent group, which
     * defaults to null, yields false.
     */
    fun chatEnabled(): Boolean = (this.chat != null)
}
