/*
 * Builds a new de.infonline.lib.iomb.j_2 on each get() from an o_2 session and a NetworkMonitor
 * taken from two providers, fetching the session first. Its result type matches the j_2 argument
 * that MeasurementSetProvider.provideSet takes.
 */
package app.di;

import de.infonline.lib.iomb.measurements.common.network.NetworkMonitor;

import qi.Provider;
import app.injection.Factory;
import uh.o_2;

public final class IombProvider implements Factory {
    private final Provider sessionProvider;
    private final Provider networkMonitorProvider;

    public IombProvider(Provider sessionProvider, Provider networkMonitorProvider) {
        this.sessionProvider = sessionProvider;
        this.networkMonitorProvider = networkMonitorProvider;
    }

    public static de.infonline.lib.iomb.j_2 newIomb(o_2 session, NetworkMonitor networkMonitor) {
        return new de.infonline.lib.iomb.j_2(session, networkMonitor);
    }

    public static IombProvider create(Provider sessionProvider, Provider networkMonitorProvider) {
        return new IombProvider(sessionProvider, networkMonitorProvider);
    }

    @Override
    public de.infonline.lib.iomb.j_2 get() {
        return newIomb((o_2) this.sessionProvider.get(), (NetworkMonitor) this.networkMonitorProvider.get());
    }
}
