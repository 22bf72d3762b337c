package de.calteto.android.data.entities.firebase;

import java.util.List;

/**
 * The order of the tag short lists of the remote configuration ("tag_shortlists"): for stations
 * and for podcasts, the system names of each tag kind in the order shown.
 */
public class RemoteTagShortList {
    private TagLists stationLists;
    private TagLists podcastLists;

    public TagLists getStationLists() {
        return stationLists;
    }

    public TagLists getPodcastLists() {
        return podcastLists;
    }

    /**
     * The system names of each tag kind.
     */
    public static class TagLists {
        private List<String> languages;
        private List<String> genres;
        private List<String> countries;
        private List<String> topics;
        private List<String> cities;
        private List<String> categories;

        public List<String> getLanguages() {
            return languages;
        }

        public List<String> getGenres() {
            return genres;
        }

        public List<String> getCountries() {
            return countries;
        }

        public List<String> getTopics() {
            return topics;
        }

        public List<String> getCities() {
            return cities;
        }

        public List<String> getCategories() {
            return categories;
        }
    }
}
