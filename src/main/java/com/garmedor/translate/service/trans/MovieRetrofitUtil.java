/*
 * Lazily builds one shared Retrofit for the movie module with double-checked locking on the
 * volatile field, then creates API proxies from it.
 */
package com.garmedor.translate.service.trans;

import retrofit2.Retrofit;

public class MovieRetrofitUtil extends BaseRetrofitUtils {

    @Override
    protected String getModuleName() {
        return MovieNetwork.getModuleName();
    }

    private volatile static Retrofit singleton;

    public static <T> T createApi(Class<T> clazz) {
        if (singleton == null) {
            synchronized (MovieRetrofitUtil.class) {
                if (singleton == null) {
                    singleton = resetSingleton();
                }
            }
        }
        return singleton.create(clazz);
    }

    /**
     * Assigns the field itself as well as returning it, so the assignment in createApi stores the
     * same instance again.
     */
    private static Retrofit resetSingleton() {
        singleton = new MovieRetrofitUtil().createRetrofit();
        return singleton;
    }

}
