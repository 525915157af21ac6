/*
 * Result hooks BaseObserver implements and calls as a response is sorted.
 */
package com.garmedor.translate.service.trans;

public interface DataCallback<T> {

    void onNullResponse();

    void onBizSuccess(T t);

    void onBizError(T t);

    void onCompleted(boolean isError);

    void onNetError(Throwable throwable);

}
