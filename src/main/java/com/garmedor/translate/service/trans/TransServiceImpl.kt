/*
 * Implements TransServiceInterface by turning each call into an Observable from TransInterface. It
 * passes that Observable, with the caller's CompositeDisposable and observer, to
 * HttpUtils.request. No state is kept between calls, because the disposable and observer arrive
 * with every call.
 */
package com.garmedor.translate.service.trans

import com.garmedor.translate.service.trans.model.LoginUser
import com.garmedor.translate.service.trans.model.User
import com.garmedor.translate.service.trans.request.CheckPayRequest
import com.garmedor.translate.service.trans.request.GetUinfoRequest
import com.garmedor.translate.service.trans.request.OAuthLoginRequest
import com.garmedor.translate.service.trans.response.CheckPayStatusBean

import io.reactivex.disposables.CompositeDisposable

class TransServiceImpl : TransServiceInterface {
    override fun oAuthLogin(
        disposable: CompositeDisposable,
        request: OAuthLoginRequest,
        baseObserver: MovieBeanObserver<LoginUser>
    ) {
        // The API proxy comes from MovieRetrofitUtil.createApi on each call rather than from a
        // stored field. The login result reaches the caller only through baseObserver, because
        // this method returns nothing.
        HttpUtils.request(
            MovieRetrofitUtil.createApi(TransInterface::class.java).oAuthLogin(request),
            disposable,
            baseObserver
        )
    }

    override fun getUinfo(
        disposable: CompositeDisposable,
        request: GetUinfoRequest,
        baseObserver: MovieBeanObserver<User>
    ) {
        HttpUtils.request(
            MovieRetrofitUtil.createApi(TransInterface::class.java).getUinfo(request),
            disposable,
            baseObserver
        )
    }

    override fun checkPay(
        disposable: CompositeDisposable,
        request: CheckPayRequest,
        baseObserver: MovieBeanObserver<CheckPayStatusBean>
    ) {
        HttpUtils.request(
            MovieRetrofitUtil.createApi(TransInterface::class.java).checkPay(request),
            disposable,
            baseObserver
        )
    }

}
