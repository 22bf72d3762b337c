/*
 * Static setters that write a MediaListViewModel and a PreferenceStore straight into the matching
 * fields of a PlayableActionsSheet.
 */
package sheets;

import app.data.PreferenceStore;
import app.viewmodel.MediaListViewModel;

import dagger.MembersInjector;

public abstract class FieldInjectors implements MembersInjector<PlayableActionsSheet> {

  public static void injectPlayableViewModel(PlayableActionsSheet instance, MediaListViewModel playableViewModel) {
    instance.playableViewModel = playableViewModel;
  }

  public static void injectPreferences(PlayableActionsSheet instance, PreferenceStore preferences) {
    instance.preferences = preferences;
  }
}
