/*
 * Given a user and password, rebuilds the response's originating request with a Basic
 * Authorization header, replacing any existing one.
 */
package com.britedex.switchvoxapi

import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response

internal class BasicAuthLambda(private val response: Response): (String, String) -> Request {
    override fun invoke(user: String, password: String): Request {
        val credential = Credentials.basic(user, password)
        return response.request.newBuilder().header("Authorization", credential).build()
    }

}
