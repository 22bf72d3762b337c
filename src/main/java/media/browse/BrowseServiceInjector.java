/*
 * Assigns the BrowseTree to a BrowseService's protected tree field for Dagger member injection.
 */
package media.browse;

import dagger.MembersInjector;

public abstract class BrowseServiceInjector implements MembersInjector {

    public static void injectTree(BrowseService service, BrowseTree tree) {
        service.tree = tree;
    }

}
