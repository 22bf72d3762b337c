/*
 * Shows one list of translated tags (genres, topics, countries, languages or cities of a country),
 * chosen by the TranslatedTagSectionType ordinal that the show methods put into the intent as
 * "tag_type". On a fresh start onCreate calls showFragment, which maps the type to a tag and a
 * fragment. It reuses a fragment already registered under that tag or builds one, and adds it only
 * if it is not yet added. In an instance recreated from saved state, onResumeProc fetches no
 * content because showFragment never ran. Facets from the intent reach only the
 * cities-from-country list.
 */
package de.calteto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.calteto.android.R;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.fragment.CitiesFromCountryList;
import de.calteto.android.fragment.CitiesList;
import de.calteto.android.fragment.CountriesList;
import de.calteto.android.fragment.GenresList;
import de.calteto.android.fragment.LanguagesList;
import de.calteto.android.fragment.TopicsList;
import de.calteto.android.fragment.TranslatedTagListFragment;
import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.util.DeviceUtils;

public class TranslatedTagListActivity extends FullScreenLauncherActivity {

    /**
     * Tags are the fragment class names and are looked up again by the getters below.
     */
    private static final String GENRES_LIST_FRAGMENT = GenresList.class.getName();
    private static final String CITIES_LIST_FRAGMENT = CitiesList.class.getName();
    private static final String CITIES_FROM_COUNTRY_LIST_FRAGMENT = CitiesFromCountryList.class.getName();
    private static final String TOPICS_LIST_FRAGMENT = CountriesList.class.getName();
    private static final String LANGUAGES_LIST_FRAGMENT = LanguagesList.class.getName();
    private static final String COUNTRIES_LIST_FRAGMENT = CountriesList.class.getName();

    private TranslatedTagListFragment mFragment;

    /**
     * The tag type is sent as its ordinal and read back by getTagType; no facets are added, so a
     * CitiesFromCountryList started this way gets null.
     */
    public static void show(Context context, TranslatedTagSectionType tagType) {
        Intent intent = new Intent(context, TranslatedTagListActivity.class);
        intent.putExtra("tag_type", tagType.ordinal());
        context.startActivity(intent);
    }

    public static void show(Context context, TranslatedTagSectionType tagType, Facets facets) {
        Intent intent = new Intent(context, TranslatedTagListActivity.class);
        intent.putExtra("tag_type", tagType.ordinal());
        intent.putExtra("facets", facets);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With saved state the fragment manager restores the fragment on its own, so showFragment
        // is skipped and setToolbarTitle is not called here either.
        if (savedInstanceState == null) {
            showFragment();
        }

        if (DeviceUtils.isTablet(this) && !DeviceUtils.isOnPortrait(this)) {
            displayFSPFragment();
        }
    }

    private void showFragment() {
        String fragmentTag;
        Fragment fragment;
        // Only five types are handled; any other TranslatedTagSectionType value throws
        // IllegalStateException.
        switch (getTagType()) {
            case GENRES:
                fragmentTag = GENRES_LIST_FRAGMENT;
                fragment = getGenresListFragment();
                break;
            case TOPICS:
                fragmentTag = TOPICS_LIST_FRAGMENT;
                fragment = getTopicsListFragment();
                break;
            case COUNTRIES:
                fragmentTag = COUNTRIES_LIST_FRAGMENT;
                fragment = getCountriesListFragment();
                break;
            case LANGUAGES:
                fragmentTag = LANGUAGES_LIST_FRAGMENT;
                fragment = getLanguagesListFragment();
                break;
            case CITIES_FROM_COUNTRY:
                fragmentTag = CITIES_FROM_COUNTRY_LIST_FRAGMENT;
                fragment = getCitiesFromCountryListFragment();
                break;
            default:
                throw new IllegalStateException("Unexpected tag type: " + getTagType());
        }

        // The cast expects each fragment built above to be a TranslatedTagListFragment.
        mFragment = (TranslatedTagListFragment) fragment;

        setToolbarTitle(SectionHeaderUtils.getTranslatedTagSectionHeader(this, getTagType()));

        // Only a fragment not yet added is committed into the main content container under its
        // tag.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_mainContent, fragment, fragmentTag)
                    .commit();
        }
    }

    /**
     * Each getter returns the fragment already registered under its tag or a new instance; adding
     * it is left to showFragment.
     */
    private Fragment getGenresListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(GENRES_LIST_FRAGMENT);
        if (fragment == null) {
            fragment = GenresList.newInstance();
        }
        return fragment;
    }

    private Fragment getCitiesFromCountryListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CITIES_FROM_COUNTRY_LIST_FRAGMENT);
        if (fragment == null) {
            // Facets are null if the activity was started through the show overload without
            // facets.
            fragment = CitiesFromCountryList.newInstance(getFacets());
        }
        return fragment;
    }

    private Fragment getTopicsListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TOPICS_LIST_FRAGMENT);
        if (fragment == null) {
            fragment = TopicsList.newInstance();
        }
        return fragment;
    }

    private Fragment getLanguagesListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LANGUAGES_LIST_FRAGMENT);
        if (fragment == null) {
            fragment = LanguagesList.newInstance();
        }
        return fragment;
    }

    private Fragment getCountriesListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(COUNTRIES_LIST_FRAGMENT);
        if (fragment == null) {
            fragment = CountriesList.newInstance();
        }
        return fragment;
    }

    /**
     * Reads the ordinal from "tag_type": a missing extra gives -1 and throws
     * IllegalStateException, and a value outside values() throws ArrayIndexOutOfBoundsException.
     */
    private TranslatedTagSectionType getTagType() {
        Intent intent = getIntent();
        int stationTypeId = intent.getIntExtra("tag_type", -1);
        if (stationTypeId == -1) {
            throw new IllegalStateException("Unknown station type");
        }
        return TranslatedTagSectionType.values()[stationTypeId];
    }

    private Facets getFacets() {
        Intent intent = getIntent();
        // Intent.getParcelableExtra returns null when no facets were passed.
        return intent.getParcelableExtra("facets");
    }

    @Override
    public void onResumeProc() {
        super.onResumeProc();
        // mFragment is only set when the activity was created without saved state
        if (mFragment != null) {
            // Content is fetched again on every onResumeProc while mFragment is set.
            mFragment.fetchContent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
