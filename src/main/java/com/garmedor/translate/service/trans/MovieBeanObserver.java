/*
 * Bean observer for the movie module: it resolves listeners through MovieNetwork's module name and
 * takes the bean from the business part's data.
 */
package com.garmedor.translate.service.trans;

/**
 * 通用 movie_data 请求，响应对象
 */
public class MovieBeanObserver<T> extends BaseBeanObserver<T, MovieBaseResponse<T>> {

    @Override
    public String getModuleName() {
        return MovieNetwork.getModuleName();
    }

    @Override
    protected T getBean(MovieBaseResponse<T> response) {
        return (T) response.get_ddata().getData();
    }

    /**
     * 空数据
     */
    public boolean isBizEmptyError(MovieBaseResponse<T> response) {
        // Code 101 with header errcode 0 counts as empty data here.
        return response != null && response.get_hdata() != null && response.get_hdata().getErrcode() == 0
                && response.get_ddata() != null && response.get_ddata().getCode() == 101;
    }

}
