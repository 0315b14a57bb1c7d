package com.cq.zfcxjw.ss.data.net

import com.cq.zfcxjw.ss.common.data.net.BaseResponse
import com.cq.zfcxjw.ss.common.event.BaseEvent
import com.cq.zfcxjw.ss.data.protocol.TokenInfo
import com.cq.zfcxjw.ss.utils.SpLoginManager
import com.dortanor.base.core.common.CoreApplication
import com.dortanor.base.core.rx.RxBus
import com.google.gson.Gson

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sends the stored access token in "Authorization". When the server answers TOKEN_EXPIRED it posts
 * the token-expired toast event, refreshes the tokens synchronously, stores them and sends the
 * request again; when the refresh is refused it posts the logout event once for that token and
 * hands back the expired answer. The refresh call itself is passed through, so it cannot loop.
 */
class TokenInterceptor : Interceptor {

    private val gson = Gson()

    /** The access token whose refresh was last refused. */
    private var refusedToken: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val sentToken = SpLoginManager.getInstance().userToken
        val response = chain.proceed(withToken(request, sentToken))
        if (request.url().encodedPath().endsWith("token/refresh") || !isTokenExpired(response)) {
            return response
        }
        val newToken = refreshToken(sentToken) ?: return response
        response.close()
        return chain.proceed(withToken(request, newToken))
    }

    private fun withToken(request: Request, token: String?): Request =
        if (token.isNullOrEmpty()) request
        else request.newBuilder().header("Authorization", token).build()

    private fun isTokenExpired(response: Response): Boolean = try {
        gson.fromJson(response.peekBody(64 * 1024L).string(), BaseResponse::class.java)?.code ==
                BaseResponse.TOKEN_EXPIRED
    } catch (e: Exception) {
        // Not a JSON object (a captcha string, a page, an image): not a token answer.
        false
    }

    /**
     * Gives the new access token, or null when the refresh is refused. Requests that expire
     * together refresh once: a later one finds the token already replaced and reuses it, or
     * already refused and does not refresh or log out again.
     */
    private fun refreshToken(sentToken: String?): String? = synchronized(TokenInterceptor::class.java) {
        val manager = SpLoginManager.getInstance()
        val current = manager.userToken
        if (!current.isNullOrEmpty() && current != sentToken) return current
        if (sentToken != null && sentToken == refusedToken) return null
        RxBus.post(BaseEvent(268435458L, null))
        val tokens = try {
            val component = CoreApplication.instance().appComponent
            AppRetrofitHelper(component.provideRetrofit().create(AppApis::class.java))
                .refreshToken(TokenInfo(current, manager.refreshToken))
                .execute().body()?.takeIf { it.isSuccess() }?.data
        } catch (e: Exception) {
            null
        }
        if (tokens?.accessToken.isNullOrEmpty()) {
            refusedToken = sentToken
            RxBus.post(BaseEvent(268435457L, null))
            return null
        }
        manager.saveUserToken(tokens!!.accessToken)
        manager.saveRefreshToken(tokens.refreshToken)
        tokens.accessToken
    }
}
