package com.britedex.switchvoxchat

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * The host's part that Robolectric leaves out: as Android does at a process start, it creates the
 * content providers that the merged manifest declares (Firebase's initialiser, androidx startup,
 * the FileProvider) before the app runs.
 */
class HostApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }
}
