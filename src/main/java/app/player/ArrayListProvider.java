/*
 * A stateless Function0 that returns a new empty ArrayList on each call. ModuleListBuilder uses it
 * to initialise its lazy pending-view list.
 */
package app.player;



import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ArrayListProvider extends Lambda implements Function0 {
    public static final ArrayListProvider instance = new ArrayListProvider();

    ArrayListProvider() {
        super(0);
    }

    @Override
    public final List invoke() {
        return new ArrayList();
    }
}
