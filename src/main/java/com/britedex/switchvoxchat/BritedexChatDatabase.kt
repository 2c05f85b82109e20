/*
 * Defines the Room database with the Login, Settings and Firebase tables and hands out their DAOs;
 * getInstance builds one shared instance on first use and returns that same object afterwards.
 */
package com.britedex.switchvoxchat

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.britedex.switchvoxchat.firebase.Firebase
import com.britedex.switchvoxchat.firebase.FirebaseDao
import com.britedex.switchvoxchat.login.Login
import com.britedex.switchvoxchat.login.LoginDao
import com.britedex.switchvoxchat.settings.Settings
import com.britedex.switchvoxchat.settings.SettingsDao

/**
 * The app's stored login, settings and push token, one row each.
 */
@Database(entities = [Login::class, Settings::class, Firebase::class], version = 1, exportSchema = false)
abstract class BritedexChatDatabase : RoomDatabase() {
    abstract fun loginDao(): LoginDao
    abstract fun settingsDao(): SettingsDao
    abstract fun firebaseDao(): FirebaseDao

    companion object {
        @Volatile
        private var instance: BritedexChatDatabase? = null

        /**
         * The volatile read skips the lock once the database exists, and the second check inside
         * synchronized stops two first callers from both building one. Using the application
         * context keeps the database from holding on to the caller's activity.
         */
        fun getInstance(context: Context): BritedexChatDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, BritedexChatDatabase::class.java, "britedex_chat_database")
                .build().also { instance = it }
        }
    }
}
