/*
 * Applies a mapping function to the single value of a source and passes the result, or any error,
 * downstream. Each subscriber gets its own MappingObserver, which forwards the source's Disposable
 * unchanged, so disposing downstream disposes the source directly.
 */
package app.rx;

import io.reactivex.functions.Function;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

public final class MappedSingle<T, R> extends Single<R> {

    final SingleSource<? extends T> source;
    final Function<? super T, ? extends R> mapper;

    public MappedSingle(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        // Subscription is deferred until a downstream observer arrives, and each one triggers a
        // fresh subscription to the source.
        source.subscribe(new MappingObserver<T, R>(observer, mapper));
    }

    static final class MappingObserver<T, R> implements SingleObserver<T> {
        final SingleObserver<? super R> downstream;

        final Function<? super T, ? extends R> mapper;

        MappingObserver(SingleObserver<? super R> observer, Function<? super T, ? extends R> mapper) {
            this.downstream = observer;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            R v;
            try {
                // A fatal error from the mapper is rethrown by throwIfFatal; any other becomes
                // onError, and the return stops onSuccess from also firing.
                v = mapper.apply(value);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                onError(e);
                return;
            }

            downstream.onSuccess(v);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}
