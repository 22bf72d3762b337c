package app.rx;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import kotlin.Pair;

/**
 * Zips two Singles into one Pair of their results. It fails if either source fails.
 */
public final class PairZipper {

    public static final PairZipper INSTANCE = new PairZipper();


    public final Single zipToPair(final SingleSource s1, final SingleSource s2) {
        Single<Pair> pair = Single.zip(s1, s2, PairFactory.INSTANCE);
        return pair;
    }

    private PairZipper() {
    }
}
