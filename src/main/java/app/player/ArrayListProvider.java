package app.player;

import ej.t_2;

import dj.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a new, empty ArrayList on every call, which backs the builder's pending view list.
 */
final class ArrayListProvider extends t_2 implements a_2 {
    public static final ArrayListProvider instance = new ArrayListProvider();

    ArrayListProvider() {
        super(0);
    }

    @Override
    public final List invoke() {
        return new ArrayList();
    }
}
