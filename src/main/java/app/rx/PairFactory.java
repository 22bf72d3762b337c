/*
 * A single shared RxJava BiFunction that combines its two inputs into a Kotlin Pair, first then
 * second.
 */
package app.rx;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;

final class PairFactory implements BiFunction {

    public static final PairFactory INSTANCE = new PairFactory();


    @Override
    public final Pair apply(final Object t, final Object u) {
        return new Pair(t, u);
    }


}
