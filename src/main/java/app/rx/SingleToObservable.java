/*
 * Turns a single-value source into an Observable that emits that value once and then completes, or
 * emits the source's error. The per-subscriber observer keeps the upstream Disposable and hands
 * itself downstream, so dispose and isDisposed forward to the source.
 */
package app.rx;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

public final class SingleToObservable<T> extends Observable<T> {

    final SingleSource<? extends T> source;

    public SingleToObservable(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(final Observer<? super T> observer) {
        source.subscribe(new SingleToObservableObserver<T>(observer));
    }

    static final class SingleToObservableObserver<T> implements SingleObserver<T>, Disposable {

        final Observer<? super T> downstream;

        /**
         * Set once in onSubscribe and read by dispose and isDisposed.
         */
        Disposable upstream;

        SingleToObservableObserver(Observer<? super T> d) {
            this.downstream = d;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }


        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts only the first Disposable; a second one is disposed and reported,
            // so upstream stays fixed.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // A success becomes exactly one onNext followed by onComplete.
            downstream.onNext(value);
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

    }
}
