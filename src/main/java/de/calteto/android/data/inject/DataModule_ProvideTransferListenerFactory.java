/*
 * Hands out the ExoPlayer TransferListener returned by DataModule.provideTransferListener, which
 * takes no arguments, so the factory holds only the module.
 */
package de.calteto.android.data.inject;

import dagger.internal.Factory;
import app.injection.Preconditions;

import com.google.android.exoplayer2.upstream.TransferListener;

public final class DataModule_ProvideTransferListenerFactory implements Factory {
  private final DataModule module;

  public DataModule_ProvideTransferListenerFactory(DataModule module) {
    this.module = module;
  }

  public static DataModule_ProvideTransferListenerFactory create(DataModule module) {
    return new DataModule_ProvideTransferListenerFactory(module);
  }

  public static TransferListener provideTransferListener(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransferListener());
  }

  @Override
  public TransferListener get() {
    // Every call goes back to the module method; whether it returns one shared listener is up to
    // the module.
    return provideTransferListener(module);
  }
}
