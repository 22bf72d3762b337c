/*
 * Zips two RxJava SingleSources into one Single that emits a Kotlin Pair of both results, built by
 * PairFactory.
 */
package app.rx;

import io.reactivex.Single;
import io.reactivex.SingleSource;

public final class PairZipper {

    public static final PairZipper INSTANCE = new PairZipper();


    public final Single zipToPair(final SingleSource s1, final SingleSource s2) {
        return Single.zip(s1, s2, PairFactory.INSTANCE);
    }

    private PairZipper() {
    }
}
