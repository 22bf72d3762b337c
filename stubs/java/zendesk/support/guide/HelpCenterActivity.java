// Stand-in for the Zendesk Support SDK (com.zendesk:support), which no registry serves. Only the
// members the app calls; the help centre is opened as its web page (the Zendesk servers are not
// rebuilt).
package zendesk.support.guide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import zendesk.core.Zendesk;

/** The help centre. Shown as the web page of its first article category. */
public final class HelpCenterActivity {

    private HelpCenterActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<Long> categoryIds = new ArrayList<>();

        public Builder withArticlesForCategoryIds(List<Long> categoryIds) {
            this.categoryIds.clear();
            this.categoryIds.addAll(categoryIds);
            return this;
        }

        public void show(Context context) {
            String base = Zendesk.INSTANCE.getZendeskUrl();
            if (base == null || base.isEmpty()) {
                return;
            }
            Uri.Builder uri = Uri.parse(base).buildUpon().appendPath("hc");
            if (!categoryIds.isEmpty()) {
                uri.appendPath("categories").appendPath(String.valueOf(categoryIds.get(0)));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // no browser: nothing to show the help centre in
            }
        }
    }
}
