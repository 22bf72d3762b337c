/*
 * Attaches LiveData observers that handle one value and then detach, either the first value or the
 * first one that passes a predicate.
 */
package app.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class LiveDataObserverKt {
     public static final void observeOnce(final LiveData liveData, final Function1 onChanged) {
         Intrinsics.checkNotNullParameter(liveData, "<this>");
         Intrinsics.checkNotNullParameter(onChanged, "onChanged");
         // observeForever ties the observer to no lifecycle, so it stays attached until it removes
         // itself.
         liveData.observeForever(new Observer() {
             public void onChanged(Object value) {
                 // It detaches before running the callback, so later emissions, including any
                 // triggered inside the callback, are not delivered to it.
                 liveData.removeObserver(this);
                 onChanged.invoke(value);
             }
         });
     }

     public static final void observeOnceWhen(final LiveData liveData, final Function1 isSatisfied, final Function1 onChanged) {
         Intrinsics.checkNotNullParameter(liveData, "<this>");
         Intrinsics.checkNotNullParameter(isSatisfied, "isSatisfied");
         Intrinsics.checkNotNullParameter(onChanged, "onChanged");
         liveData.observeForever(new Observer() {
             public void onChanged(Object value) {
                 // The predicate result is cast to Boolean; values that fail it leave the observer
                 // attached, and it stays attached if no value ever passes.
                 if ((Boolean)isSatisfied.invoke(value)) {
                     liveData.removeObserver(this);
                     onChanged.invoke(value);
                 }
             }
         });
     }

}
