/*
 * Provides the o_2 session for a measurement. Each get() fetches the Measurement.a_2 setup from
 * its provider and asks MeasurementSessionFactory.createSession for a session labelled with that
 * setup's measurement key, then passes the result through Preconditions.checkNotNullFromProvides.
 * Unlike CoreSessionProvider, whose label is fixed, the label here follows the setup, and no
 * session is cached across calls.
 */
package app.di;

import de.infonline.lib.iomb.measurements.Measurement;

import qi.Provider;
import app.injection.Factory;
import app.injection.Preconditions;
import uh.o_2;

public final class SessionProvider implements Factory {
    private final MeasurementSessionFactory sessionFactory;
    private final Provider setupProvider;

    public SessionProvider(MeasurementSessionFactory sessionFactory, Provider setupProvider) {
        this.sessionFactory = sessionFactory;
        this.setupProvider = setupProvider;
    }

    public static SessionProvider create(MeasurementSessionFactory sessionFactory, Provider setupProvider) {
        return new SessionProvider(sessionFactory, setupProvider);
    }

    public static o_2 provideSession(MeasurementSessionFactory sessionFactory, Measurement.a_2 setup) {
        o_2 session = sessionFactory.createSession(setup);
        return (o_2) Preconditions.checkNotNullFromProvides(session);
    }

    @Override
    public o_2 get() {
        return provideSession(this.sessionFactory, (Measurement.a_2) this.setupProvider.get());
    }
}
