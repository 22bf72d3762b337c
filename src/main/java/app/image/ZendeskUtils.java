/*
 * Sets up and opens the Zendesk support library. initZendesk starts the core singleton with values
 * from string resources, sets an anonymous identity, and then starts the Support module.
 * showHelpCenter opens the help center limited to one article category.
 */
package app.image;

import android.content.Context;

import app.resources.Plurals;
import app.resources.ResourceIds;

import app.tracking.CrashReporter;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.util.Arrays;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.Support;
import zendesk.support.guide.HelpCenterActivity;

public abstract class ZendeskUtils {

  public static final void showHelpCenter(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");

    HelpCenterActivity.builder()
      .withArticlesForCategoryIds(Arrays.asList(new Long[] { (long) context.getResources().getInteger(Plurals.zendesk_category_id) }))
      .show(context);
  }

  public static final void initZendesk(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");

      Zendesk zen = Zendesk.INSTANCE;
      zen.init(
              context,
              context.getString(ResourceIds.zendesk_url),
              context.getString(ResourceIds.zendesk_app_id),
              context.getString(ResourceIds.zendesk_client_id)
      );
    // The anonymous identity is set on the core instance before Support is started from that same
    // instance.
    Identity identity = new AnonymousIdentity();
    zen.setIdentity(identity);

    // An IllegalStateException from Support setup is logged and reported to the crash reporter,
    // not rethrown, so the caller carries on.
    try {
      Support.INSTANCE.init(zen);
    }
    catch (IllegalStateException e) {
      Timber.e(e, "Zendesk support init failed");
      CrashReporter.INSTANCE.report(e);
    }
  }


}
