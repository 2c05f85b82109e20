/*
 * Room access to settings_table: whole-row reads, writes and deletes, a LiveData stream of the
 * row, and single-column reads and an update that act on it.
 */
package com.britedex.switchvoxchat.settings

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SettingsDao {

    /**
     * A conflict on loginId overwrites the existing row; Settings built by the constructor all key
     * to 0.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSettings(settings: Settings)

    @WorkerThread
    @Query("SELECT * FROM settings_table")
    fun getSettings(): Settings?

    @Query("SELECT * FROM settings_table")
    fun observeSettings(): LiveData<Settings>

    @Query("DELETE FROM settings_table")
    fun deleteSettings()

    /**
     * Null when the table has no row.
     */
    @Query("SELECT sortOrder FROM settings_table LIMIT 1")
    fun getSortOrder(): Int?

    @Query("SELECT favoritesSortOrder FROM settings_table LIMIT 1")
    fun getFavoritesSortOrder(): Int?

    @Query("SELECT lastListSelected FROM settings_table LIMIT 1")
    fun getLastListSelected(): String?

    @Query("UPDATE settings_table SET lastListSelected = :listId")
    fun setLastListSelected(listId: String)
}
