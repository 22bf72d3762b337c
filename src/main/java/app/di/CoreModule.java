/*
 * Creates building blocks that the provider classes draw on: a Moshi instance with four custom
 * adapters, the androidx process-wide LifecycleOwner, and an o_2 core session. The module has no
 * fields, so createMoshi builds a new Moshi on each call.
 */
package app.di;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.squareup.moshi.Moshi;

import de.infonline.lib.iomb.measurements.Measurement;
import de.infonline.lib.iomb.util.serialization.HashingTypeAdapter;
import de.infonline.lib.iomb.util.serialization.InstantAdapter;
import de.infonline.lib.iomb.util.serialization.UUIDAdapter;

import ej.Intrinsics;
import uh.o_2;

public final class CoreModule {
    public final Moshi createMoshi() {
        // Moshi consults adapters added through the builder in the order they were added, ahead of
        // its built-in adapters.
        Moshi moshi = (new Moshi.Builder()).add(InstantAdapter.a).add(Measurement.a_2.a.a()).add(HashingTypeAdapter.a).add(UUIDAdapter.a).build();
        Intrinsics.checkNotNullExpressionValue(moshi, "Builder()\n        .add(I…Adapter)\n        .build()");
        return moshi;
    }

    public final LifecycleOwner getProcessLifecycleOwner() {
        LifecycleOwner lifecycleOwner = ProcessLifecycleOwner.get();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "get()");
        return lifecycleOwner;
    }

    public final o_2 createCoreSession() {
        // The session is labelled with the fixed string "IOL:Core", unlike
        // MeasurementSessionFactory, which uses each setup's measurement key.
        return ExecutorFactory.INSTANCE.newExecutor(2, "IOL:Core");
    }
}
