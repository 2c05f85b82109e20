/*
 * Room access to login_table: an insert replaces any row with the same key, getLogin observes at
 * most one row, and deleteLogin clears them all.
 */
package com.britedex.switchvoxchat.login

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LoginDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLogin(login: Login)

    @Query("SELECT * FROM login_table limit 1")
    fun getLogin(): LiveData<Login>?

    @Query("DELETE FROM login_table")
    fun deleteLogin()
}
