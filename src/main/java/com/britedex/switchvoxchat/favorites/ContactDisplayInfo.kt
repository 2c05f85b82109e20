/*
 * Bundles everything needed to build the favorites contact list: the search text, the contacts
 * without self, the favorites, two status maps keyed by string whose values may be null, whether
 * favorites are on, and Optional-wrapped feature flags and sort order.
 */
package com.britedex.switchvoxchat.favorites

import com.britedex.switchvoxapi.Contact
import com.britedex.switchvoxapi.Optional
import com.britedex.switchvoxapi.jsonParsers.FeatureFlags
import com.britedex.switchvoxapi.britedexDataModels.ExtensionLineStatusType
import com.britedex.switchvoxapi.britedexDataModels.Britedex_ExtensionStatus

data class ContactDisplayInfo(
        val searchString: String,
        val expandedContactListWithoutSelf: List<Contact>,
        val favorites: List<Contact>,
        val jabberStatus: Map<String, Britedex_ExtensionStatus?>,
        val extensionLineStatus: Map<String, ExtensionLineStatusType?>,
        val favoritesEnabled: Boolean,
        val featureFlags: Optional<FeatureFlags>,
        val favoritesSortOrder: Optional<Int?>
)
