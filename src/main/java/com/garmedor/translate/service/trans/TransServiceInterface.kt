package com.garmedor.translate.service.trans

import com.garmedor.translate.service.trans.model.LoginUser
import com.garmedor.translate.service.trans.model.User
import com.garmedor.translate.service.trans.request.CheckPayRequest
import com.garmedor.translate.service.trans.request.GetUinfoRequest
import com.garmedor.translate.service.trans.request.OAuthLoginRequest
import com.garmedor.translate.service.trans.response.CheckPayStatusBean

import io.reactivex.disposables.a_2

/**
 * Callback-style layer over TransInterface. The caller passes the disposable and receives results
 * only through the observer.
 */
interface TransServiceInterface {
    /**
     * 第三方登录
     */
    fun oAuthLogin(
        disposable: a_2,
        request: OAuthLoginRequest,
        baseObserver: MovieBeanObserver<LoginUser>
    )

    /**
     * 得到用户信息
     */
    fun getUinfo(
        disposable: a_2,
        request: GetUinfoRequest,
        baseObserver: MovieBeanObserver<User>
    )

    /**
     * 校验支付状态
     */
    fun checkPay(
        disposable: a_2,
        request: CheckPayRequest,
        baseObserver: MovieBeanObserver<CheckPayStatusBean>
    )
}
