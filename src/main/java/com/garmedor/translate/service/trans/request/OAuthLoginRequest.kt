/*
 * Request body for third-party login; stype is expected to hold one of the TYPE_ constants below.
 */
package com.garmedor.translate.service.trans.request

data class OAuthLoginRequest(
    val openid: String?, val nickname: String?, val faceurl: String?,
    val sex: Int, val stype: Int
) {
    companion object {
        // 1微信，2QQ登录，3微博
        const val TYPE_WECHAT = 1
        const val TYPE_QQ = 2
        const val TYPE_WEIBO = 3
    }
}
