/*
 * Applied to each request by HttpUtils.request: it hands every response to the observer's setData
 * inside map, runs the upstream on the IO scheduler, delivers results on the Android main thread
 * and performs disposal on the IO scheduler.
 */
package com.garmedor.translate.service.trans;

import function.ResponseFunction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DealTransformer implements ObservableTransformer<BaseResponseInterface, BaseResponseInterface> {

    private BaseObserver mBaseObserver;

    public DealTransformer(BaseObserver baseObserver) {
        mBaseObserver = baseObserver;
    }

    @Override
    public ObservableSource<BaseResponseInterface> apply(Observable<BaseResponseInterface> upstream) {
        return upstream.map(new ResponseFunction<BaseResponseInterface, BaseResponseInterface>() {
            @Override
            public BaseResponseInterface apply(BaseResponseInterface p) throws Exception {
                // Runs upstream of observeOn, so setData executes on the IO thread, not the main
                // thread.
                mBaseObserver.setData(p);
                return p;
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }

}
