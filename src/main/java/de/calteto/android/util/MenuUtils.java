/*
 * Handles options-menu selections shared across screens by mapping the selected item id to an
 * Intent, filling in extras and starting the activity from the given context. Four items open
 * InfoActivity with a tag naming which page to show, and the search item records a button event
 * before opening SearchActivity.
 */
package de.calteto.android.util;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import de.calteto.android.R;
import de.calteto.android.activity.InfoActivity;
import de.calteto.android.activity.LaunchActivity;
import de.calteto.android.activity.SearchActivity;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.Tracker;

public final class MenuUtils
{
    public static boolean onOptionsItemSelected( Context context, MenuItem item, Tracker tracker )
    {
        Intent i;
        // True only when the menu is handled from LaunchActivity; it is forwarded to InfoActivity
        // in every info case but not to search.
        boolean isFirstTime = context instanceof LaunchActivity;

        switch ( item.getItemId() )
        {
            case R.id.menuItem_privacy_policy:
            {
                i = new Intent( context, InfoActivity.class );
                i.putExtra( "info_tag", "privacy_info_tag" );
                // The URL is the privacy_url format string with web_baseUrl substituted as its
                // argument, so changing the base URL resource moves both the privacy and the terms
                // link.
                i.putExtra( "url_info_key",
                        context.getResources().getString( R.string.privacy_url, context.getString( R.string.web_baseUrl ) ) );
                i.putExtra( "isFirstTime", isFirstTime );
                break;
            }

            case R.id.menuItem_terms_and_conditions:
            {
                i = new Intent( context, InfoActivity.class );
                i.putExtra( "info_tag", "terms_info_tag" );
                i.putExtra( "url_info_key",
                        context.getResources().getString( R.string.terms_and_conditions_url, context.getString( R.string.web_baseUrl ) ) );
                i.putExtra( "isFirstTime", isFirstTime );
                break;
            }
            case R.id.menuItem_about:
            {
                i = new Intent( context, InfoActivity.class );
                i.putExtra( "info_tag", "about_info_tag" );
                i.putExtra( "isFirstTime", isFirstTime );
                break;
            }
            case R.id.menuItem_feedback_and_faq:
            {
                i = new Intent( context, InfoActivity.class );
                i.putExtra( "info_tag", "feedback_info_tag" );
                i.putExtra( "isFirstTime", isFirstTime );
                break;
            }
            case R.id.action_start_search:
            {
                tracker.trackButton( ButtonEvent.SEARCH );
                i = new Intent( context, SearchActivity.class );
                break;
            }
            default:
                // Unknown item ids start nothing but still return true, so the menu reports every
                // item as consumed.
                return true;
        }

        context.startActivity( i );
        return true;
    }
}
