/*
 * OkHttp interceptor that sets the User-Agent header on every request, replacing any existing
 * value, using a string built the same way as in UserAgent.
 */
package com.britedex.switchvoxapi

import android.content.Context

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(context: Context) : Interceptor {
    private val USER_AGENT = "User-Agent"
    /**
     * Computed once at construction, so a version change needs a new interceptor.
     */
    private var userAgent = try {
        val packageManager = context.packageManager
        val info = packageManager.getPackageInfo(context.packageName, 0)

        "Sangoma-Mobile-Chat/${info.versionName} (Android)"
    } catch (e: Exception) {
        "Sangoma-Mobile-Chat/0.1 (Android)"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
                .header(USER_AGENT, userAgent)
                .build()
        return chain.proceed(newRequest)
    }
}
