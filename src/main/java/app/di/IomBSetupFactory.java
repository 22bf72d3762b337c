/*
 * Provides w_2 objects. Ten providers, one per constructor argument, are captured at construction.
 * get() queries each in field order, casts the results to the types newMeasurement expects and
 * forwards them to it, and that method constructs a new w_2 on every call. Whether the
 * dependencies are shared is decided by the providers passed to create(), not here.
 */
package app.di;

import de.infonline.lib.iomb.measurements.common.MultiIdentifierBuilder;
import de.infonline.lib.iomb.measurements.common.network.NetworkMonitor;
import de.infonline.lib.iomb.measurements.iomb.IOMBSetup;
import app.injection.ScopedProvider;
import injection.DependencyProvider;
import reactive.TaskScheduler;

import java.util.Set;

public final class IomBSetupFactory implements ScopedProvider {
  private final DependencyProvider setupProvider;

  private final DependencyProvider dispatcherProvider;

  private final DependencyProvider configProvider;

  private final DependencyProvider sessionHandlerProvider;

  private final DependencyProvider trackerProvider;

  private final DependencyProvider processorProvider;

  private final DependencyProvider monitorProvider;

  private final DependencyProvider identifierProvider;

  private final DependencyProvider tagSetProvider;

  private final DependencyProvider listenerProvider;

  /**
   * Each provider must produce the type at the same position in newMeasurement. A mismatch is not
   * detected here but only as a ClassCastException when get() runs.
   */
  public IomBSetupFactory(DependencyProvider setupProvider, DependencyProvider dispatcherProvider,
      DependencyProvider configProvider, DependencyProvider sessionHandlerProvider, DependencyProvider trackerProvider,
      DependencyProvider processorProvider, DependencyProvider monitorProvider, DependencyProvider identifierProvider,
      DependencyProvider tagSetProvider, DependencyProvider listenerProvider) {
    this.setupProvider = setupProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.configProvider = configProvider;
    this.sessionHandlerProvider = sessionHandlerProvider;
    this.trackerProvider = trackerProvider;
    this.processorProvider = processorProvider;
    this.monitorProvider = monitorProvider;
    this.identifierProvider = identifierProvider;
    this.tagSetProvider = tagSetProvider;
    this.listenerProvider = listenerProvider;
  }

  /**
   * Being static, this lets callers that already hold all ten values build the object directly,
   * without going through providers. The session-handler slot takes an EventBuffer.
   */
  public static de.infonline.lib.iomb.w_2 newMeasurement(IOMBSetup setup, TaskScheduler dispatcher,
      de.infonline.lib.iomb.measurements.iomb.config.a_2 config,
      EventBuffer sessionHandler, de.infonline.lib.iomb.t_2 tracker,
      de.infonline.lib.iomb.measurements.iomb.processor.a_2 processor,
      NetworkMonitor monitor, MultiIdentifierBuilder identifierBuilder, Set tagSet, de.infonline.lib.iomb.r_2 listener) {
    return new de.infonline.lib.iomb.w_2(setup, dispatcher, config, sessionHandler, tracker, processor, monitor, identifierBuilder, tagSet, listener);
  }

  public static IomBSetupFactory create(DependencyProvider setupProvider, DependencyProvider dispatcherProvider,
      DependencyProvider configProvider, DependencyProvider sessionHandlerProvider, DependencyProvider trackerProvider,
      DependencyProvider processorProvider, DependencyProvider monitorProvider, DependencyProvider identifierProvider,
      DependencyProvider tagSetProvider, DependencyProvider listenerProvider) {
    return new IomBSetupFactory(setupProvider, dispatcherProvider, configProvider, sessionHandlerProvider, trackerProvider, processorProvider, monitorProvider, identifierProvider, tagSetProvider, listenerProvider);
  }

  @Override
  public de.infonline.lib.iomb.w_2 get() {
    // Arguments are evaluated left to right, setup first and listener last, and a provider that
    // throws stops the later ones from being queried. The raw Set cast checks only that the value
    // is a Set, not its elements.
    return newMeasurement(((IOMBSetup) setupProvider.get()), ((TaskScheduler) dispatcherProvider.get()), ((de.infonline.lib.iomb.measurements.iomb.config.a_2) configProvider.get()), ((EventBuffer) sessionHandlerProvider.get()), ((de.infonline.lib.iomb.t_2) trackerProvider.get()), ((de.infonline.lib.iomb.measurements.iomb.processor.a_2) processorProvider.get()), ((NetworkMonitor) monitorProvider.get()), ((MultiIdentifierBuilder) identifierProvider.get()), ((Set) tagSetProvider.get()), ((de.infonline.lib.iomb.r_2) listenerProvider.get()));
  }
}
