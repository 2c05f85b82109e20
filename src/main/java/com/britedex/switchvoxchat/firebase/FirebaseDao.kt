package com.britedex.switchvoxchat.firebase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FirebaseDao {

    // Get data in table (if any).
    @Query("SELECT * FROM current_firebase LIMIT 1") // Limit is for failsafe in case many items are in table because there should only be 1 device push token on phone.
    fun observePushTokenData(): LiveData<Firebase?>

    // Inserts given firebase data into database
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPushTokenData(firebase: Firebase)

    // Removes all push token data from the table.
    @Query("DELETE FROM current_firebase")
    fun deletePushTokenData()

    /**
     * A blocking version of observePushTokenData that returns null on an empty table. Room rejects
     * it on the main thread unless main-thread queries are allowed.
     */
    @Query("SELECT * FROM current_firebase LIMIT 1")
    fun getPushTokenData(): Firebase?

}
