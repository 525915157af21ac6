/*
 * Declares the Retrofit endpoints for third-party login, user info lookup and payment status
 * checks. Each one posts its request object as the body and returns an RxJava Observable that
 * wraps the result in MovieBaseResponse.
 */
package com.garmedor.translate.service.trans

import com.garmedor.translate.service.trans.model.LoginUser
import com.garmedor.translate.service.trans.model.User
import com.garmedor.translate.service.trans.request.CheckPayRequest
import com.garmedor.translate.service.trans.request.GetUinfoRequest
import com.garmedor.translate.service.trans.request.OAuthLoginRequest
import com.garmedor.translate.service.trans.response.CheckPayStatusBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The paths are relative, so they resolve against whatever base URL the Retrofit instance that
 * builds this interface was given.
 */
interface TransInterface {
    /**
     * 第三方登录接口
     */
    @POST("api/user/oauthlogin")
    fun oAuthLogin(@Body request: OAuthLoginRequest): Observable<MovieBaseResponse<LoginUser>>

    /**
     * 用户信息接口
     */
    @POST("api/user/getuinfo")
    fun getUinfo(@Body request: GetUinfoRequest): Observable<MovieBaseResponse<User>>

    /**
     * 校验支付状态接口
     */
    @POST("api/uorder/checkpay")
    fun checkPay(@Body request: CheckPayRequest): Observable<MovieBaseResponse<CheckPayStatusBean>>


}
