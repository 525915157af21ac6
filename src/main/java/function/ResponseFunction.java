package function;

import io.reactivex.functions.Function;

/**
 * Maps one reply to the next in a request chain.
 */
public interface ResponseFunction<T, R> extends Function<T, R> {
}
