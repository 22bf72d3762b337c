/*
 * Assembles the JSON body of an analytics upload for one project. The constructor reads project
 * settings, SDK settings, device info and the stats counter once. Each with* method writes one
 * section (application, events, client, library or stats) into the single shared payload object
 * and returns the builder for chaining. build() adds the protocol version and returns that same
 * object, not a copy, so calling a with* method twice overwrites its key.
 */
package app.analytics2;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

final class EventPayloadBuilder {

    private final Context context;
    private final SdkSettings sdkSettings;
    private final DeviceInfo2 deviceInfo;
    private final StatsCollector statsCounter;
    private final boolean debug;
    private final String offerIdentifier;
    private final String sdkKey;
    private final String deviceId;
    private final String privacySetting;
    private final JSONObject payload;
    private final Project project;

    /**
     * Keeps the application context rather than the one passed in, and derives every other field
     * from it and the project; a null privacy setting becomes an empty string in the library
     * section.
     */
    EventPayloadBuilder(Context context, Project project) {
        this.context = context.getApplicationContext();
        this.sdkSettings = SdkSettings.create(this.context, project);
        this.debug = ProjectSettingsProvider.isDebug();
        this.offerIdentifier = ProjectSettingsProvider.getProjectSettings(project).getOfferIdentifier();
        this.sdkKey = ProjectSettingsProvider.getProjectSettings(project).getSdkKey();
        this.deviceId = ProjectSettingsProvider.getProjectSettings(project).getDeviceId();
        PrivacySetting setting = ProjectSettingsProvider.getProjectSettings(project).getPrivacySetting();
        this.deviceInfo = new DeviceInfo2(this.context, setting, sdkSettings.getDeviceInfoConfig());
        this.statsCounter = StatsCollector.create(this.context, project);
        this.privacySetting = setting != null ? setting.value : "";
        this.project = project;
        this.payload = new JSONObject();
    }

    /**
     * Screen resolution, dpi and size are nested under a separate screen object, and the uuids map
     * is wrapped as a JSON object.
     */
    private JSONObject clientInfo() throws JSONException {
        JSONObject client = new JSONObject();

        client.put("osIdentifier", "android");
        client.put("uuids", new JSONObject(deviceInfo.uuids));
        JSONObject screenInfo = new JSONObject();
        screenInfo.put("resolution", deviceInfo.resolution);
        screenInfo.put("dpi", deviceInfo.dpi);
        screenInfo.put("size", deviceInfo.size);
        client.put("screen", screenInfo);
        client.put("language", deviceInfo.language);
        client.put("country", deviceInfo.country);
        client.put("osVersion", deviceInfo.osVersion);
        client.put("platform", deviceInfo.platform);
        client.put("carrier", deviceInfo.carrier);

        // The network key is left out entirely when the type is NONE or UNKNOWN, so receivers must
        // treat it as optional.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(context);
        if (networkType != NetworkUtils.NetworkType.NONE && networkType != NetworkUtils.NetworkType.UNKNOWN) {
            client.put("network", networkType.getName());
        }

        return client;
    }

    private JSONObject libraryInfo() throws JSONException {
        JSONObject library = new JSONObject();
        library.put("libVersion", "2.4.0");
        library.put("configVersion", sdkSettings.getConfigVersion());
        library.put("privacySetting", privacySetting);
        library.put("offerIdentifier", offerIdentifier);
        // The debug key is added only when true; in non-debug payloads it is absent rather than
        // false.
        if (debug)
            library.put("debug", true);

        return library;
    }

    EventPayloadBuilder withApplication() throws JSONException {
        JSONObject application = new JSONObject();
        application.put("bundleIdentifier", deviceInfo.bundleIdentifier);
        application.put("bundleVersion", deviceInfo.bundleVersion);
        payload.put("application", application);

        return this;
    }

    EventPayloadBuilder withEvents(JSONArray events) throws JSONException {
        payload.put("events", events);

        return this;
    }

    EventPayloadBuilder withClient() throws JSONException {
        payload.put("client", clientInfo());

        return this;
    }

    EventPayloadBuilder withLibrary() throws JSONException {
        payload.put("library", libraryInfo());

        return this;
    }

    EventPayloadBuilder withStats() throws JSONException {
        JSONObject stats = new JSONObject();
        stats.put("overallDroppedEvents", statsCounter.getDroppedEvents());
        if (debug) {
            // Expiry is sent in whole seconds through integer division, so a Date at 5,500 ms
            // becomes 5.
            Date expiryDate = ConfigLoader.ConfigExpiry.getExpiryDate(context, project);
            stats.put("IOLConfigTTL", expiryDate.getTime() / 1000);
        }
        payload.put("stats", stats);

        return this;
    }

    /**
     * Adds protocolVersion 1 and nothing else; no with* call is required first, so a builder with
     * no sections yields a payload holding only this key.
     */
    JSONObject build() throws JSONException {
        payload.put("protocolVersion", 1);
        return payload;
    }
}
