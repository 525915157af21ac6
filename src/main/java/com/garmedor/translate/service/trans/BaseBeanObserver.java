/*
 * Adds a bean step to BaseObserver: on business success getBean extracts the payload, which goes
 * to onBusinessSuccess, or to onBusinessSuccessEmptyResult when it is null. Business errors,
 * network errors and, unless overridden, empty results also call onAllNotBusinessCondition, after
 * the base class handling has run.
 */
package com.garmedor.translate.service.trans;

import org.jetbrains.annotations.NotNull;

/**
 * 通用业务type请求，响应对象
 */
public abstract class BaseBeanObserver <T, P extends BaseResponseInterface> extends BaseObserver<P> {

   @Override
   public void setData(P p) {

   }

   protected abstract T getBean(P response);

   @Override
    public void onBizError(P p) {
        super.onBizError(p);
        onAllNotBusinessCondition();
    }

    @Override
    public void onBizSuccess(P p) {
        super.onBizSuccess(p);
        T bean = getBean(p);
        if (bean == null) {
            onBusinessSuccessEmptyResult(p);
        } else {
            onBusinessSuccess(p, bean);
        }
    }

    public void onBusinessSuccessEmptyResult(@NotNull P p) {
        onAllNotBusinessCondition();
    }

    public void onAllNotBusinessCondition() {

    }

    public void onBusinessSuccess(@NotNull P p, @NotNull T bean) {

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        onAllNotBusinessCondition();
    }


}
