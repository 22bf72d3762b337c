package de.calteto.android.network;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Implementation of {@link CookieStore} that uses {@link SharedPreferences} to persist
 * cookies saved by application over application restarts. The login cookie is additionally
 * saved on its own and restored from there if it is missing from the persisted cookies; removing
 * the login cookie, or all cookies, clears that copy.
 *
 */
public final class PersistentCookieStore implements CookieStore {

    private static final String TAG = PersistentCookieStore.class.getSimpleName();
    /**
     * Name of the login cookie; its value is also stored under this same preference key as a
     * fallback.
     */
    private final String COOKIE_RADIO_DE_STAY_LOGGEDIN = "radiode-stay-loggedin";

    private final CookieStore mStore;
    private final SharedPreferences mSharedPreferences;
    private final String mPrefsKey;
    private final Gson mGson;

    /**
     * @param pref        {@link SharedPreferences} to store information in
     * @param key         key for storing cookie information
     * @param gsonFactory {@link Gson} instance to handle (de-)serialization
     */
    public PersistentCookieStore(SharedPreferences pref, String key, Gson gsonFactory) {
        // The default in-memory store of a CookieManager holds the cookies; this class mirrors
        // every change to preferences.
        mStore = new CookieManager().getCookieStore();
        mSharedPreferences = pref;
        mPrefsKey = key;
        mGson = gsonFactory;
        // Restoring in the constructor makes saved cookies available before the first request that
        // uses this store.
        restore();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        mStore.add(uri, cookie);
        // Every change rewrites the JSON for all URIs, not just the added cookie.
        save();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return mStore.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return mStore.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return mStore.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        final boolean removed = mStore.remove(uri, cookie);
        // Nothing is written when nothing was removed.
        if (removed) {
            if (cookie.getName().compareTo(COOKIE_RADIO_DE_STAY_LOGGEDIN) == 0) {
                mSharedPreferences.edit().remove(COOKIE_RADIO_DE_STAY_LOGGEDIN).commit();
            }
            save();
        }

        return removed;
    }

    @Override
    public boolean removeAll() {
        final boolean removed = mStore.removeAll();
        if (removed) {
            save();
        }
        mSharedPreferences.edit().remove(COOKIE_RADIO_DE_STAY_LOGGEDIN).commit();
        return removed;
    }

    private void save() {
        // Keys are URI strings mapped to the cookies stored under that URI; restore() reads back
        // exactly this shape.
        Map<String, List<PersistableCookie>> tmp = new HashMap<>();

        //separate by uri
        List<PersistableCookie> persistableCookies;
        for (URI uri : mStore.getURIs()) {
            List<HttpCookie> cookies = mStore.get(uri);

            for (HttpCookie cookie : cookies) {
                persistableCookies = tmp.get(uri.toString());
                if (persistableCookies == null) {
                    persistableCookies = new ArrayList<>();
                    tmp.put(uri.toString(), persistableCookies);
                }
                Timber.tag(TAG).v("save() Cookie name: %s", cookie.getName());
                persistableCookies.add(PersistableCookie.create(cookie));

                //check if cookie is the problematic one
                extraSaveServerProblematicCookie(cookie);

                // The flag and the fallback value use commit() and are on disk when it returns;
                // the main JSON below uses apply() and is written asynchronously.
                if (cookie.getName().compareTo(COOKIE_RADIO_DE_STAY_LOGGEDIN) == 0) {
                    mSharedPreferences.edit().putBoolean("cookieSessionSaved", true).commit();
                    Timber.tag(TAG).d("SESSION_COOKIE_SAVED saved");
                }
            }
        }

        String json = mGson.toJson(tmp);
        Timber.tag(TAG).v("save() Outputting JSON String of length: %d", json.length());
        mSharedPreferences.edit()
                .putString(mPrefsKey, json)
                .apply();
    }

    private void restore() {
        String prefString = mSharedPreferences.getString(mPrefsKey, null);

        Timber.tag(TAG).v("Restoring from JSON of length: %d", prefString == null ? 0 : prefString.length());

        // With no saved JSON the method returns here, so the fallback login cookie is not restored
        // either.
        if (TextUtils.isEmpty(prefString)) {
            return;
        }

        Gson gson = mGson;
        Type type = new TypeToken<HashMap<String, List<PersistableCookie>>>(){}.getType();

        HashMap<String, List<PersistableCookie>> persistableCookies = gson.fromJson(prefString, type);

        boolean hasSaveStayLoggedIn = false;

        // After the loop this holds the last URI in map iteration order, and the fallback cookie
        // is attached to it.
        URI uri = null;
        for (Map.Entry<String, List<PersistableCookie>> entry : persistableCookies.entrySet()) {
            uri = URI.create(entry.getKey());

            for (PersistableCookie cookie : entry.getValue()) {
                Timber.tag(TAG).v("restore() persistableCookie to HTTPCookie: " + cookie.name);
                mStore.add(uri, cookie.toHttpCookie());
                if (cookie.name.compareTo(COOKIE_RADIO_DE_STAY_LOGGEDIN) == 0) {
                    hasSaveStayLoggedIn = true;
                }
            }
        }

        //check if cookies saved completely
        if (!hasSaveStayLoggedIn) {
            // Runs only when saved JSON exists but holds no cookie with the login name.
            extraRestoreServerProblematicCookie(mStore, uri);
        }
    }

    /**
     * Extra save the broken cookie
     *
     * @param cookie if the cookie is a broken cookie by the server save it
     */
    private void extraSaveServerProblematicCookie(HttpCookie cookie) {
        // Matching is exact and case-sensitive on the name.
        if (cookie.getName().compareTo(COOKIE_RADIO_DE_STAY_LOGGEDIN) == 0) {
            mSharedPreferences.edit().putString(COOKIE_RADIO_DE_STAY_LOGGEDIN, cookie.getValue()).commit();
        }
    }

    /**
     * Extra restore the broken cookie
     *
     * @param store cookie storage
     * @param uri the uri of the cookie storage
     */
    private void extraRestoreServerProblematicCookie(CookieStore store, URI uri) {
        String test = mSharedPreferences.getString(COOKIE_RADIO_DE_STAY_LOGGEDIN, "");
        // A missing key gives the empty default, so nothing is added unless a value was saved
        // earlier.
        if (!test.isEmpty()) {
            HttpCookie extraSave = new HttpCookie(COOKIE_RADIO_DE_STAY_LOGGEDIN, test);
            // Only the value is kept in the fallback save, so path, domain and secure flag are set
            // here.
            extraSave.setPath("/");
            extraSave.setDomain(".streaming.example");
            extraSave.setSecure(true);
            store.add(uri, extraSave);
            Timber.tag(TAG).e("radiode-stay-loggedin cookie lost from PersistentCookieStore and restored from extra save");
        }
    }
}
