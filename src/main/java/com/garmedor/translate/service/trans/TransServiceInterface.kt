/*
 * Defines the callback-style service layer for login, user info and payment checks. Callers supply
 * a CompositeDisposable that holds the request's subscription and a MovieBeanObserver typed to the
 * expected payload. Every method returns Unit, so results come back only through that observer.
 */
package com.garmedor.translate.service.trans

import com.garmedor.translate.service.trans.model.LoginUser
import com.garmedor.translate.service.trans.model.User
import com.garmedor.translate.service.trans.request.CheckPayRequest
import com.garmedor.translate.service.trans.request.GetUinfoRequest
import com.garmedor.translate.service.trans.request.OAuthLoginRequest
import com.garmedor.translate.service.trans.response.CheckPayStatusBean

import io.reactivex.disposables.CompositeDisposable

interface TransServiceInterface {
    /**
     * 第三方登录
     */
    fun oAuthLogin(
        disposable: CompositeDisposable,
        request: OAuthLoginRequest,
        baseObserver: MovieBeanObserver<LoginUser>
    )

    /**
     * 得到用户信息
     */
    fun getUinfo(
        disposable: CompositeDisposable,
        request: GetUinfoRequest,
        baseObserver: MovieBeanObserver<User>
    )

    /**
     * 校验支付状态
     */
    fun checkPay(
        disposable: CompositeDisposable,
        request: CheckPayRequest,
        baseObserver: MovieBeanObserver<CheckPayStatusBean>
    )
}
