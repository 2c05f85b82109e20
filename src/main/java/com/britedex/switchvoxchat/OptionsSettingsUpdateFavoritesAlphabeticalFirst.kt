/*
 * Inserts a copy of the stored settings with favoritesSortOrder set to 1, keeping the other four
 * fields. If getSettings returns null, nothing is written.
 */
package com.britedex.switchvoxchat

import com.britedex.switchvoxchat.settings.Settings
import com.britedex.switchvoxchat.settings.SettingsDao

class OptionsSettingsUpdateFavoritesAlphabeticalFirst(private val settingsDao: SettingsDao) : () -> Unit {
    override fun invoke() {
        val settings = settingsDao.getSettings()
        settings?.let {
            settingsDao.insertSettings(Settings(it.trackingEnabled, it.loggingEnabled,
                    it.sortOrder, 1, it.lastListSelected))
        }
    }
}
