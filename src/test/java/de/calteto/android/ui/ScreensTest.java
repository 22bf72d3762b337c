/*
 * Runs the whole app in Robolectric with native graphics: before each test AppActivity is started
 * as a launcher would start it, with the server from ApiStandIn and a bound AppPlaybackService,
 * and the test waits until the start page shows a station. Tests then drive the UI by looking up
 * views by text, id or class and check what is shown; clicks climb from the matching view to its
 * nearest clickable ancestor. Waiting is done by polling: the main looper is idled in small steps
 * with short real sleeps between, since data arrives on background threads, until a text appears
 * or a bound runs out.
 */
package de.calteto.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.base.MainActivity;
import app.listeners.ToggleListener;

import de.calteto.android.appbase.adapter.actions.BottomSheetActionItem;
import de.calteto.android.appbase.player.AppPlaybackService;
import de.calteto.android.appbase.ui.activities.OnboardingActivity;
import de.calteto.android.appbase.ui.views.FavoriteButton;
import de.calteto.android.data.ApiStandIn;
import de.calteto.android.data.repositories.PreferenceRepository;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Tag;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import push.PushReceiverTest;
import resources.R;
import sheets.ListSheetFragment;
import sheets.PlayableActionsSheet;
import ui.sheet.ChipItem;
import ui.streamerror.InvalidStreamError;

/**
 * The content screens as the app opens them from its start: the bottom navigation pages, a detail
 * from a list, search and favourites, with the API stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /**
     * Used to deliver intents to, recreate or destroy the running activity.
     */
    private ActivityController<AppActivity> controller;
    /**
     * The instance helpers all read this field, so a test that restarts the app reassigns it to
     * point texts(), click() and waitFor at the new screen.
     */
    private Activity activity;

    @Before
    public void startApp() throws Exception {
        controller = start();
        activity = controller.get();
        // Alsterwelle on the start page marks that server data has arrived; every test begins from
        // that state.
        waitFor(activity, "Alsterwelle");
    }

    /** The app's start, with the API stand-in and the playback service answering. */
    public static ActivityController<AppActivity> start() throws Exception {
        // Started before the activity, so the first screens' requests are answered.
        ApiStandIn.start();
        // as Android would, the playback service answers when the activity binds it
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the service, and the binder it returns for the media browser action
        // is registered under its component, so the activity's bindService receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppPlaybackService.class),
                Robolectric.setupService(AppPlaybackService.class).onBind(new Intent("android.media.browse.MediaBrowserService")));
        // Launched with the launcher intent; setup() takes the activity through create, start,
        // resume and visible.
        return Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    @Test
    public void onboardingOpensOnTheFirstStartOnlyAndKeepsTheChosenInterests() throws Exception {
        // As after an install: nothing stored, nothing started. The app's data module lives as long
        // as the process, as on a device, and the tests share the process.
        Field store = PreferenceRepository.class.getDeclaredField("mAppContext");
        // setAccessible lets the test read the field whatever its access; the default preferences
        // of that context are then cleared with commit, which writes before returning.
        store.setAccessible(true);
        PreferenceManager.getDefaultSharedPreferences((Context) store.get(((MainActivity) activity).getPreferences()))
                .edit().clear().commit();
        controller.pause().stop().destroy();
        // With a test that never passes, nextStarted empties the record of started activities, so
        // only intents from the restart below are found.
        nextStarted(intent -> false);

        start();
        Predicate<Intent> onboarding = intent -> intent.getComponent() != null
                && OnboardingActivity.class.getName().equals(intent.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the onboarding
        // activity is built here from the intent the app started.
        Activity pages = Robolectric.buildActivity(OnboardingActivity.class, nextStarted(onboarding)).setup().get();
        waitFor(pages, "What do you like to hear?");
        assertFalse(pages.findViewById(R.id.recyclerPanelSecondButton).isEnabled()); // nothing chosen yet
        click(pages, "Technology");
        click(pages, "Jazz");
        click(pages, "Done");
        waitFor(pages, "Stations near you");
        click(pages, "Skip");
        waitFor(pages, "Never miss an episode");
        click(pages, "Not now");
        // Declining the last page finishes onboarding; the chosen interests are then read from the
        // repository, which lives for the whole process.
        assertTrue(pages.isFinishing());
        Set<Tag> interests = ((MainActivity) activity).getPreferences().getUserInterests();
        assertTrue(interests.toString(), interests.stream().anyMatch(tag -> "CATEGORY_TECHNOLOGY".equals(tag.getSystemName())));

        Activity stations = start().get();
        // No onboarding intent after a regular start: nextStarted returns null once the record
        // holds no matching one.
        assertNull(nextStarted(onboarding));
        // the stations page holds a module for the chosen station interest: its tag's name over its stations
        List<String> module = List.of("Jazz", "Isar Jazz");
        // indexOfSubList needs the tag name directly followed by the station in the depth-first
        // order of texts(); polled up to 250 times with 20 ms of looper time and 20 ms of sleep
        // each.
        for (int i = 0; i < 250 && Collections.indexOfSubList(texts(stations), module) < 0; i++) {
            idle(20);
            Thread.sleep(20);
        }
        assertTrue(texts(stations).toString(), Collections.indexOfSubList(texts(stations), module) >= 0);
        // and the podcasts page one for the chosen podcast interest, besides the teaser's item with its text
        activity = stations;
        selectPage(R.id.menu_podcasts);
        // Every run of the teaser's three texts is cut out first, so a Technology heading directly
        // above Tech Weekly counts only when it is left over; texts holding the teaser alone give
        // false.
        Predicate<List<String>> block = texts -> String.join("\n", texts)
                .replace("Technology\nTech Weekly\nThe week in technology.", "").contains("Technology\nTech Weekly");
        for (int i = 0; i < 250 && !block.test(texts()); i++) {
            idle(20);
            Thread.sleep(20);
        }
        assertTrue(texts().toString(), block.test(texts()));
    }

    @Test
    public void consentShowsOnAFreshStartAndAcceptingReachesTheTrackers() throws Exception {
        waitFor("Accept all");
        click("Accept all");
        // A short idle lets the click's work run before the stored choices are read.
        idle(100);
        PreferenceRepository preferences = (PreferenceRepository) ((MainActivity) activity).getPreferences();
        // Compared with Boolean.TRUE, so a null value fails as well as false.
        assertEquals(Boolean.TRUE, preferences.isConsentGoogleGiven());
        assertEquals(Boolean.TRUE, preferences.isConsentAdjustGiven());
        assertTrue(preferences.isConsentAirshipGiven());
        // The consent screen must be gone once accepted.
        assertFalse(texts().contains("Accept all"));
    }

    @Test
    public void discoverShowsTheRemoteHighlightsAndTeasers() throws Exception {
        waitFor("From the north");
        waitFor("Ad-free stations");
        selectPage(R.id.menu_podcasts);
        waitFor("Podcasts to start with");
    }

    @Test
    public void searchPageOffersThePopularSearchTerms() throws Exception {
        selectPage(R.id.menu_search);
        // The popular searches heading; clicking one of its terms runs a search whose results
        // include Isar Jazz.
        waitFor(activity.getString(R.string.popularSearches));
        click("Jazz");
        waitFor("Isar Jazz");
    }

    @Test
    public void podcastPageShowsPodcastsFromTheApi() throws Exception {
        selectPage(R.id.menu_podcasts);
        waitFor("Harbour Stories");
        // The title is formatted with 100 and the app's name, as the page shows it.
        String top = activity.getString(R.string.top_podcasts_title, 100, activity.getString(R.string.app_name));
        waitFor(top);
        click(top); // the heading shows the full list
        // Waiting until the local-station podcasts heading is gone shows that the full list has
        // replaced the podcast page.
        waitGone(activity.getString(R.string.local_station_podcasts_title));
        waitFor("Tall Ships");
        // find skips views that are not VISIBLE, so null means no favourite button is visible
        // anywhere in the window.
        assertNull("a podcast row has no favourite button", find(root(), R.id.favoriteButton));
    }

    @Test
    public void stationDetailOpensFromTheDiscoverList() throws Exception {
        click("Alsterwelle");
        waitFor("Pop and rock from the harbour.");
    }

    @Test
    public void podcastAndEpisodeDetailOpenFromThePodcastPage() throws Exception {
        selectPage(R.id.menu_podcasts);
        waitFor("Harbour Stories");
        click("Harbour Stories");
        waitFor("The great flood");
        click("The great flood");
        waitFor("The storm surge of 1962."); // the API sends it with markup and a script, which the app drops
    }

    @Test
    public void favouriteAddedOnTheDetailShowsInMyStations() throws Exception {
        click("Alsterwelle");
        waitFor("Pop and rock from the harbour.");
        find(root(), FavoriteButton.class).performClick();
        // Lets the favourite write and the detail settle before switching pages.
        idle(1000);
        selectPage(R.id.menu_favorites);
        waitFor("Alsterwelle");
    }

    @Test
    public void favouritePodcastsShowAllOpensTheirFullList() throws Exception {
        selectPage(R.id.menu_podcasts);
        waitFor("Tech Weekly");
        click("Tech Weekly");
        waitFor("The week in technology.");
        find(root(), FavoriteButton.class).performClick();
        idle(1000);
        selectPage(R.id.menu_favorites);
        waitFor(activity.getString(R.string.title_podcasts));
        click(activity.getString(R.string.title_podcasts));
        waitFor(activity.getString(R.string.podcasts_favorites_title));
        click(activity.getString(R.string.podcasts_favorites_title)); // the module's title shows all
        waitGone(activity.getString(R.string.episodes_of_favorites_title));
        waitFor("Tech Weekly"); // the favourites, not the podcasts of local stations
        assertNull("a podcast row has no favourite button", find(root(), R.id.favoriteButton));
    }

    @Test
    public void genreTagListsItsStations() throws Exception {
        // click takes the first visible TextView reading exactly Jazz in depth-first order, here
        // the genre tag on the start page.
        click("Jazz");
        idle(1000);
        waitFor("Isar Jazz");
        // The genre's list must not hold Alsterwelle.
        assertFalse(texts().toString(), texts().contains("Alsterwelle"));
    }

    @Test
    public void stationLinkOpensTheStationDetail() throws Exception {
        // newIntent delivers the link to the running activity, as a link opened while the app is
        // in front would.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("radiode://station/alsterwelle")));
        waitFor("Pop and rock from the harbour.");
    }

    @Test
    public void webLinkToAStationOpensItsDetail() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://radio.calteto.de/s/alsterwelle"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest must route the browsable web link to AppActivity before it is delivered.
        assertEquals(AppActivity.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        controller.newIntent(link);
        waitFor("Pop and rock from the harbour.");
    }

    @Test
    public void webPageLinkShowsTheDefaultPageWithTheWebPage() throws Exception {
        selectPage(R.id.menu_podcasts);
        waitFor("Harbour Stories");
        String page = activity.getString(R.string.baseUrl) + "/pages/legal";
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("radiode://go_to_page/web_view." + page)));
        idle(500);
        // The page link switches the bottom navigation back to the stations page and loads the
        // page in a WebView, whose last loaded url Robolectric's shadow reports.
        assertEquals(R.id.menu_stations, find(root(), BottomNavigationView.class).getSelectedItemId());
        assertEquals(page, shadowOf(find(root(), WebView.class)).getLastLoadedUrl());
        // a second link while that page is open shows its own page
        String second = activity.getString(R.string.baseUrl) + "/pages/privacy";
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("radiode://go_to_page/web_view." + second)));
        idle(500);
        // A second link while the first page is open must replace the loaded url.
        assertEquals(second, shadowOf(find(root(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void firstPushToAnEpisodeOpensItsDetail() throws Exception {
        // PushReceiverTest.openFcmPush builds the intent; delivered to the running activity, it
        // must open the episode's detail.
        controller.newIntent(PushReceiverTest.openFcmPush("category", "GoToEpisode", "episodeName", "hs-3"));
        waitFor("The storm surge of 1962.");
    }

    @Test
    public void searchIntentAtStartShowsItsResults() throws Exception {
        // The running activity is destroyed first, so the search intent starts a new activity as a
        // launch with a query would.
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Isar")).setup().get();
        waitFor("Isar Jazz");
        // Only results for the query, not the start page, may be shown.
        assertFalse(texts().toString(), texts().contains("Alsterwelle"));
    }

    @Test
    public void searchFindsAStation() throws Exception {
        search("Isar");
        waitFor("Isar Jazz");
    }

    @Test
    public void emptySearchClearsTheResults() throws Exception {
        search("Isar");
        waitFor("Isar Jazz");
        idle(2000); // past the delayed search while typing
        // An empty query, not submitted, must clear the list.
        find(root(), SearchView.class).setQuery("", false);
        waitGone("Isar Jazz"); // the list's pages load on background threads
        assertFalse(texts().toString(), texts().contains("Isar Jazz"));
    }

    @Test
    public void tagWithSubcategoriesListsEachSubcategory() throws Exception {
        selectPage(R.id.menu_podcasts);
        waitFor("History");
        // the category's row (a teaser may show the same word)
        View row = find(root(), (Predicate<View>) v -> v.getId() == R.id.label_text
                && "History".contentEquals(((TextView) v).getText()));
        // The label itself is not clickable, so the walk goes up to the first clickable parent, as
        // click does.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitFor("Tall Ships");
        // getGlobalVisibleRect returns true only when some part of the view lies on screen.
        assertTrue(find(root(), "Tall Ships").getGlobalVisibleRect(new Rect()));
        click("Maritime history");
        // The subcategory's list replaces the category page; back must return to it.
        waitGone("History");
        assertFalse(texts().toString(), texts().contains("History"));
        activity.onBackPressed();
        waitFor("History");
    }

    @Test
    public void detailBodyScrollsIntoTheWindowBelowTheToolbar() throws Exception {
        click("Alsterwelle");
        waitFor("More from this broadcaster"); // a module of the body below the window
        swipeUp();
        // After the swipe both the body module and the title must be on screen together.
        assertTrue(find(root(), "More from this broadcaster").getGlobalVisibleRect(new Rect()));
        assertTrue(find(root(), "Alsterwelle").getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void podcastsOfStationListShowsItsPodcasts() throws Exception {
        click("Alsterwelle");
        waitFor("Pop and rock from the harbour.");
        click("Podcasts of this station");
        waitGone("Pop and rock from the harbour.");
        waitFor("Harbour Stories");
        // Elbe Classic must not be among this station's podcasts.
        assertFalse(texts().toString(), texts().contains("Elbe Classic"));
    }

    @Test
    public void searchShowsAllResultsTogetherAndStoredTerms() throws Exception {
        search("harbour");
        waitFor("Harbour Stories");
        assertTrue(texts().toString(), texts().contains("Alsterwelle"));
        idle(2000); // past the delayed search while typing
        find(root(), SearchView.class).setQuery("", false);
        // The empty query shows the stored terms; clicking harbour searches it again.
        waitFor("Recent searches");
        click("harbour");
        waitFor("Harbour Stories");
    }

    @Test
    public void filterLabelOpensTheFilterSheet() throws Exception {
        search("harbour");
        waitFor("Harbour Stories");
        click("Podcasts");
        waitFor("Filter");
        // the sheet is ready once the podcast languages are loaded
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            click("Filter");
            idle(100);
            Thread.sleep(20);
        }
        // After at most 100 tries the latest dialog is checked: it must be showing and hold the
        // Last week option.
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> sheetTexts = new ArrayList<>();
        collect(sheet.getWindow().getDecorView(), sheetTexts);
        assertTrue(sheetTexts.toString(), sheet.isShowing() && sheetTexts.contains("Last week"));
    }

    @Test
    public void detailActionButtonOpensItsSheet() throws Exception {
        click("Alsterwelle");
        waitFor("Pop and rock from the harbour.");
        // animationView is the detail's action button; the sheet it opens is a dialog, found
        // through ShadowDialog.
        find(root(), R.id.animationView).performClick();
        idle(500);
        List<String> sheetTexts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sheetTexts);
        assertTrue(sheetTexts.toString(), sheetTexts.contains("Share"));
    }

    @Test
    public void sheetsReCreatedByARotationClose() throws Exception {
        // as the full-screen player's more button shows it
        ListSheetFragment.Companion.newInstance(List.of(new ChipItem(BottomSheetActionItem.SHARE, "Share", R.drawable.share_icon)), view -> { })
                .show(controller.get().getSupportFragmentManager(), "sheet");
        // as a station without a playable stream shows it
        new PlayableActionsSheet(new InvalidStreamError(), new PlayableIdentifier("alsterwelle", PlayableType.STATION))
                .show(controller.get().getSupportFragmentManager(), "error");
        idle(500);
        // recreate destroys the activity and builds a new one as a rotation does; neither sheet's
        // fragment may then be found under its tag.
        controller.recreate();
        idle(500);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("sheet"));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("error"));
    }

    @Test
    public void favouriteStationsEnterEditModeAndRemoveTwo() throws Exception {
        // a second start: onboarding is behind the user, so the toolbars carry their menus
        controller.pause().stop().destroy();
        // A second start within the test; its activity replaces the one all helpers use.
        controller = start();
        activity = controller.get();
        waitFor("Isar Jazz");
        click("Isar Jazz");
        waitFor("Jazz from the south.");
        addFavourite();
        activity.onBackPressed();
        waitFor("Alsterwelle");
        click("Alsterwelle");
        waitFor("Pop and rock from the harbour.");
        addFavourite();
        selectPage(R.id.menu_favorites);
        waitFor("Favorite stations");
        click("Favorite stations");
        waitFor(activity.getString(R.string.edit_mode_title));
        idle(1000);
        RecyclerView list = (RecyclerView) find(root(), R.id.recycler_view);
        // the header counts the list's stations, of which none is selected
        assertTrue(texts().toString(), texts().contains(list.getAdapter().getItemCount() + " stations"));
        click(activity.getString(R.string.edit_mode_title));
        idle(1000);
        for (int position = 0; position < 2; position++) {
            // Scrolling and idling lay the row out first; a row that is not laid out has no view
            // holder and findViewHolderForAdapterPosition returns null.
            list.scrollToPosition(position);
            idle(300);
            find(list.findViewHolderForAdapterPosition(position).itemView, CheckBox.class).performClick();
        }
        assertTrue(texts().toString(), texts().contains("2 selected")); // the edit mode counts the selection
        // Removing the selection hides both stations at once, while the undo is still offered.
        find(root(), R.id.menu_remove_selected).performClick();
        idle(500);
        assertFalse(texts().toString(), texts().contains("Isar Jazz") || texts().contains("Alsterwelle"));
        // once the undo has timed out, the favourites page holds neither
        idle(4000);
        activity.onBackPressed();
        // The favourites page may still show Alsterwelle at first, so it is polled up to 100 times
        // until gone.
        for (int i = 0; i < 100 && texts().contains("Alsterwelle"); i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertFalse(texts().toString(), texts().contains("Isar Jazz") || texts().contains("Alsterwelle"));
    }

    @Test
    public void secondContentScreenLeavesThePlayerCollapsed() throws Exception {
        selectPage(R.id.menu_podcasts);
        waitFor("Harbour Stories");
        // the sliding panel moves while the screen is drawn
        Bitmap frame = Bitmap.createBitmap(root().getWidth(), root().getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            root().draw(new Canvas(frame));
            idle(16);
        }
        // The activity, as a ToggleListener, must report not enabled afterwards.
        assertFalse(((ToggleListener) activity).isEnabled());
    }

    /** Makes the shown detail's station a favourite, unless an earlier test did: the app's database outlives a test. */
    private void addFavourite() {
        FavoriteButton favorite = find(root(), FavoriteButton.class);
        // Clicking a selected button would remove the favourite again, so it is clicked only when
        // not yet selected.
        if (!favorite.isSelected()) {
            favorite.performClick();
        }
        idle(1000);
    }

    private void search(String term) {
        selectPage(R.id.menu_search);
        // Lets the search page be laid out before its SearchView is looked up; the query is then
        // submitted.
        idle(500);
        find(root(), SearchView.class).setQuery(term, true);
    }

    private void selectPage(int menuId) {
        // Selecting the item acts as a tap on it, so the navigation's listener switches the page.
        this.<BottomNavigationView>find(root(), BottomNavigationView.class).setSelectedItemId(menuId);
    }

    /** A finger dragged up over the page and held before it lifts, as a user scrolls it without a fling. */
    private void swipeUp() {
        long t = SystemClock.uptimeMillis();
        // Touches at 90% of the width, starting from 60% of the height.
        float x = root().getWidth() * 0.9f;
        float y = root().getHeight() * 0.6f;
        root().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 20 moves, 10 ms apart, each 15 px higher: the finger goes up 300 px in 200 ms.
        for (int i = 1; i <= 20; i++) {
            root().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 15, 0));
        }
        // The lift comes 300 ms after the last move and at the same point, so the gesture ends
        // with no speed and the page scrolls without flinging.
        root().dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - 300, 0));
        idle(1000);
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private void click(String text) {
        click(activity, text);
    }

    public static void click(Activity activity, String text) {
        // find returns null when no visible TextView reads exactly the text, and the climb below
        // then throws; it also throws if no ancestor is clickable.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The next activity the app started with an intent that passes the test, or null. */
    public static Intent nextStarted(Predicate<Intent> test) {
        Intent started;
        // Each call pops recorded intents; those that fail the test are dropped for good, so a
        // later call cannot see them.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !test.test(started));
        return started;
    }

    public static void idle(int millis) {
        // Advances the paused main looper's clock and runs what falls due; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void waitFor(String text) throws InterruptedException {
        waitFor(activity, text);
    }

    public static void waitFor(Activity activity, String text) throws InterruptedException {
        // Up to 250 rounds of 20 ms looper time and 20 ms real sleep, about five seconds of each;
        // the text is checked after each idle, so an early match returns without sleeping.
        for (int i = 0; i < 250; i++) {
            idle(20);
            if (texts(activity).contains(text)) {
                return;
            }
            Thread.sleep(20);
        }
        // The failure lists every text visible at the end.
        throw new AssertionError(text + " not shown in " + texts(activity));
    }

    /** Lets the app run while the text is shown, for at most about seven seconds. */
    private void waitGone(String text) throws InterruptedException {
        // 100 rounds of 50 ms looper time and 20 ms sleep make the seven seconds; if the text is
        // still shown it returns silently, so callers assert its absence themselves.
        for (int i = 0; i < 100 && texts().contains(text); i++) {
            idle(50);
            Thread.sleep(20);
        }
    }

    private List<String> texts() {
        return texts(activity);
    }

    public static List<String> texts(Activity activity) {
        // Collects the visible non-empty texts of the window in depth-first order, an edited query
        // included.
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        // The first visible view of the given class; the cast is unchecked, but isInstance has
        // matched the class.
        return (T) find(view, (Predicate<View>) type::isInstance);
    }

    private static View find(View view, int id) {
        return find(view, (Predicate<View>) v -> v.getId() == id);
    }

    public static View find(View view, String text) {
        // The whole text must match exactly; a part does not count.
        return find(view, (Predicate<View>) v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first shown view, depth first, that passes the test. */
    private static View find(View view, Predicate<View> test) {
        // A view that is not VISIBLE hides its whole subtree, even children that are visible
        // themselves; views scrolled out of the window still count here.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A non-empty TextView adds its text; an empty one adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
