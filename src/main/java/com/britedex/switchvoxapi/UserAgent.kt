/*
 * Builds the user-agent string from the app's installed version name, falling back to version 0.1
 * when the package lookup throws.
 */
package com.britedex.switchvoxapi

import android.content.Context

class UserAgent {
    companion object UserAgent {
        fun getUserAgent(context: Context): String {
            return try {
                val packageManager = context.packageManager
                val info = packageManager.getPackageInfo(context.packageName, 0)
                return "Sangoma-Mobile-Chat/${info.versionName} (Android)"
            } catch (e: Exception) {
                "Sangoma-Mobile-Chat/0.1 (Android)"
            }
        }
    }
}
