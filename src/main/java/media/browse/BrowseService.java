/*
 * Admits media browser clients and routes their browse requests to a BrowseTree. onGetRoot checks
 * the caller through a lazily built Validator, sets the static BrowseLimits from the caller's
 * kind, and returns the root id. onLoadChildren later routes that root id to the tree's root items
 * and every other id to its id lookup. The tree field must be assigned, as BrowseServiceInjector
 * does, before onLoadChildren, observeRootItems or setFavorite run.
 */
package media.browse;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import app.res.XmlRes;

import de.calteto.android.domain.consts.MediaIdentifier;

import media.session.MediaPlaybackService;
import media.session.Validator;

import timber.log.Timber;

public abstract class BrowseService extends MediaPlaybackService {

    private static final String TAG = "h";

    protected BrowseTree tree;

    private Validator validator;

    @Override
    public final BrowserRoot onGetRoot(final String clientPackageName,
                                       final int clientUid,
                                       final Bundle rootHints) {

        Timber.tag(TAG).d("onGetRoot with: clientPackageName = [%s], clientUid = [%d], rootHints = [%s]", clientPackageName, clientUid, rootHints);

        // A null validator means its construction failed, and then every caller is denied below.
        final Validator v = getValidator();
        if (v != null) {
            if(v.isKnownCaller(clientPackageName, clientUid)) {
                // The limits are static, so the most recently admitted client decides them for all
                // later queries.
                BrowseLimits.setEnabled(v.isLimitedClient(clientPackageName));
                return new BrowserRoot("TREE_ID_ROOT", null);
            }
        }

        Timber.tag(TAG).w("onGetRoot denied client");
        // Returning null refuses the connection.
        return null;
    }


    @Override
    public final void onLoadChildren(String parentId, @NonNull Result result) {
       Timber.tag(TAG).d("onLoadChildren with: parentId = [%s]", parentId);

        // This id equals the root id handed out by onGetRoot.
        if("TREE_ID_ROOT".equals(parentId)) {
            tree.sendRootItems(result);
        } else {
            tree.sendItemsByTreeId(parentId, result);
        }
    }


    protected final LiveData observeRootItems() {
        return tree.loadRootItems();
    }

    @Nullable
    private Validator getValidator() {
        // Built once on success; if construction throws, the field stays null and the next call
        // tries again.
        if(validator == null) {
            try {
                validator = new Validator(this, XmlRes.allowedCallers);
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "getValidator failed, no checks can be performed");
            }
        }

        return validator;
    }

    public void setFavorite(final MediaIdentifier id, final boolean isFavorite) {
        tree.setFavorite(id, isFavorite);
    }
}
