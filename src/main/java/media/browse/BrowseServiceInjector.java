package media.browse;

import rd.a_2;

public abstract class BrowseServiceInjector implements a_2 {

    /**
     * Sets the tree the service delegates to; call before any browse request.
     */
    public static void injectTree(BrowseService service, BrowseTree tree) {
        service.tree = tree;
    }

}
