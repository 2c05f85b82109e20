/*
 * Defines the closed set of replies to extend requests. Each reply carries the request id, an
 * ExtendMethod tag and one kind of payload. Because the class is sealed, a `when` over
 * BritedexExtendResponse can cover every subclass without an else branch. Only UserInfoResponse is
 * marked for Moshi adapter generation, and only it gives `type` a default and allows null.
 */
package com.britedex.switchvoxapi.britedexDataModels

import io.github.g00fy2.versioncompare.Version
import com.squareup.moshi.JsonClass
import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.jsonParsers.CallLog
import com.britedex.switchvoxapi.jsonParsers.Favorite
import com.britedex.switchvoxapi.jsonParsers.FavoritesList
import com.britedex.switchvoxapi.jsonParsers.StatusOption
import com.britedex.switchvoxapi.jsonParsers.UserInfo
import com.britedex.switchvoxapi.jsonParsers.Voicemail
import com.britedex.switchvoxapi.jsonParsers.VoicemailFile

sealed class BritedexExtendResponse {

    /**
     * generateAdapter = true makes Moshi's codegen build this class's JSON adapter at compile
     * time; the other subclasses carry no such annotation.
     */
    @JsonClass(generateAdapter = true)
    data class UserInfoResponse(
            val id: String,
            val type: ExtendMethod? = ExtendMethod.userInfo,
            val userInfo: UserInfo
            ): BritedexExtendResponse()

    data class CallLogResponse(
        val id: String,
        val type: ExtendMethod,
        val callLog: List<CallLog>
    ): BritedexExtendResponse()

    data class VoicemailResponse(
        val id: String,
        val type: ExtendMethod,
        val voicemail: List<Voicemail>
    ): BritedexExtendResponse()

    data class VoicemailFileResponse(
        val id: String,
        val type: ExtendMethod,
        val voicemailFile: VoicemailFile
    ): BritedexExtendResponse()

    data class VersionResponse(
        val id: String,
        val type: ExtendMethod,
        val version: Version
    ): BritedexExtendResponse()

    data class StatusOptionsListResponse(
        val id: String,
        val type: ExtendMethod,
        val statusOptions: List<StatusOption>
    ): BritedexExtendResponse()

    data class FavoritesListResponse(
        val id: String,
        val type: ExtendMethod,
        val favoritesList: List<Favorite>
    ): BritedexExtendResponse()

    data class FavoritesListsResponse(
        val id: String,
        val type: ExtendMethod,
        val favoritesLists: List<FavoritesList>
    ): BritedexExtendResponse()

    /**
     * success defaults to true, so building this without passing success reports a successful
     * refresh.
     */
    data class RefreshFavoritesResponse(
        val id: String,
        val type: ExtendMethod,
        val success: Boolean = true
    ): BritedexExtendResponse()

    /**
     * externalId is nullable but has no default, so every caller must pass it, even as null;
     * success still defaults to true.
     */
    data class AddExternalContactResponse(
        val id: String,
        val type: ExtendMethod,
        val success: Boolean = true,
        val externalId: String?
    ): BritedexExtendResponse()

    /**
     * This has the same fields as AddExternalContactResponse, but it is a separate class so a
     * `when` can tell an update from an add.
     */
    data class UpdateExternalContactResponse(
        val id: String,
        val type: ExtendMethod,
        val success: Boolean = true,
        val externalId: String?
    ): BritedexExtendResponse()

    data class RemoveExternalContactResponse(
        val id: String,
        val type: ExtendMethod,
        val success: Boolean = true
    ): BritedexExtendResponse()

    data class ExternalContactsGetListResponse(
        val id: String,
        val type: ExtendMethod,
        val externalContacts: List<Contact>
    ): BritedexExtendResponse()
}
