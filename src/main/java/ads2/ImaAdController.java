/*
 * Wires IMA ads into ExoPlayer playback and shows ad views inside the player's container.
 * prepareForAds attaches an ads configuration to a MediaItem and binds title and icon views; the
 * configuration's tag URI is built from the media description, the consent flags and string
 * templates. createMediaSourceFactory hands ExoPlayer a provider that builds one ImaAdsLoader, and
 * it can do so only after setPlayer has supplied a player. IMA events then reach handleAdEvent,
 * which shows the container and starts a progress countdown on STARTED, hides it on completion or
 * skip, and forwards clicks to the listener. destroyAds tears down the manager and loader so that
 * the next request builds new ones.
 */
package ads2;

import ads.AdEventListener;
import ads.AdViewHolder;

import app.ads.AdDebugStrings;
import app.ads.AdUrls;

import app.instrument.Analytics;

import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.media.MediaDescriptionCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;

import app.consent.ConsentConfig;

import app.data.PlayerViewController;

import de.calteto.android.data.inject.CoreApplication;
import de.calteto.android.domain.consts.InterruptReason;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import app.media.metadata.MediaDescriptionUtils;

import app.util.TimeUtils;

/**
 * This controller is a holder and manager of the Google Ads wrapper of the IMA SDK.
 */
public class ImaAdController extends AdViewHolder {

    /**
     * Ten seconds in milliseconds, used both as the VAST load timeout and as the media load
     * timeout of the IMA loader.
     */
    private static final int adLoadTimeoutMs = (int) TimeUnit.SECONDS.toMillis(10);

    /**
     * Built lazily by getImaAdsLoader and kept until destroyAds releases it. One loader serves
     * every ads configuration.
     */
    @Nullable private ImaAdsLoader imaAdsLoader;
    /**
     * Set when the AdsLoader reports a loaded manager. While it is null, requestAdsManager
     * registers loader listeners once per loader.
     */
    @Nullable private AdsManager adsManager;
    /**
     * Identity check for requestAdsManager, so one AdsLoader never gets the error and loaded
     * listeners twice. destroyAds clears it together with imaAdsLoader, so a rebuilt loader gets
     * its own listeners.
     */
    @Nullable private AdsLoader listenedAdsLoader;
    /**
     * Supplied by setPlayer; while it is null, getImaAdsLoader cannot build a loader and returns
     * null.
     */
    @Nullable private Player player;

    // For showing ads in the player layout
    @Nullable private final ViewGroup adContainer;
    /**
     * Found inside adContainer at construction and also used as the ad view provider; if it or the
     * container is missing, prepareForAds leaves items without ads.
     */
    @Nullable private final PlayerView playerView;
    /**
     * Shows ad playback as 0 to 100 percent, driven by the countdown through updateProgress.
     */
    @Nullable private final ProgressBar progressBar;

    /**
     * Set by showAd and cleared by hideAdContainer; companion clicks are attributed to this ad.
     */
    @Nullable private Ad currentAd;
    /**
     * Started by showAd for ads with a positive duration; hideAdContainer cancels it, and its own
     * onFinish also hides the container.
     */
    @Nullable private CountDownTimer countDownTimer;

    /**
     * Tick interval of the countdown, so progress updates once per second.
     */
    private static final int progressIntervalMs = (int) TimeUnit.SECONDS.toMillis(1);

    /**
     * Width and height pairs, in that order; createCompanionSlots builds one slot per pair, five
     * in all, each sharing the inner ad container.
     */
    private static final List companionSlotSizes = Arrays.asList(
            new Pair<>(300, 75),
            new Pair<>(320, 480),
            new Pair<>(600, 500),
            new Pair<>(900, 750),
            new Pair<>(1200, 1000));

    public ImaAdController(@NonNull WeakReference adContextRef,
                           @NonNull DataSource.Factory dataSourceFactory,
                           @NonNull AdEventListener adEventListener,
                           @NonNull PlayerViewController playerViewController) {

        super(adContextRef, adEventListener);
        // Read once; the player and progress views are looked up in it, and all three stay null
        // when the controller returns no container.
        adContainer = playerViewController.getPlayerViewContainer();
        playerView = adContainer == null ? null : adContainer.findViewById(IdResources.playerViewId);
        progressBar = adContainer == null ? null : adContainer.findViewById(IdResources.progressBarId);
    }

    /**
     * Ends the visible ad. The container is hidden only if it is not already GONE, but onAdClosed
     * runs on every call, so end events that repeat (completion, all completed, content resume,
     * skip, countdown finish) each reach the listener.
     */
    private void hideAdContainer() {
        currentAd = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (adContainer != null && adContainer.getVisibility() != View.GONE) {
            Logger2.info("Removing ad container from view: [%s]", adContainer);
            adContainer.setVisibility(View.GONE);
        }
        listener.onAdClosed();
    }

    /**
     * Runs on IMA's LOADED event. After calling the listener's onAdFailed, it registers listeners
     * only when the inner AdsLoader exists and differs from the one already listened to, so
     * repeated LOADED events add them at most once per loader.
     */
    private void requestAdsManager() {
        listener.onAdFailed();
        // Listeners are registered on the loader only until an AdsManager has been received
        if (imaAdsLoader != null) {
            AdsLoader adsLoader = imaAdsLoader.getAdsLoader();
            if (adsLoader != null && adsManager == null && adsLoader != listenedAdsLoader) {
                addAdsListeners(adsLoader);
                listenedAdsLoader = adsLoader;
            }
        }
    }

    /**
     * A timer starts only when this call is the one that turns the container visible; a STARTED
     * event arriving while the container is already visible updates currentAd but starts no new
     * countdown. onAdOpened runs in every case.
     */
    private void showAd(@Nullable Ad ad) {
        currentAd = ad;
        if (adContainer != null && adContainer.getVisibility() != View.VISIBLE) {
            Logger2.info("Making ad [%s] visible in container: [%s]", ad, adContainer);
            adContainer.setVisibility(View.VISIBLE);

            if (ad != null && ad.getDuration() > 0) {
                // The duration in seconds is truncated before conversion, so 15.7 becomes 15 and
                // then 15000 ms.
                startCountdown(TimeUnit.SECONDS.toMillis((long) ad.getDuration()));
            }
        }
        listener.onAdOpened();
    }

    /**
     * Add the Ad listeners to the AdsLoader for callbacks
     */
    private void addAdsListeners(@NonNull AdsLoader adsLoader) {
        // Configuring the AdsLoader
        adsLoader.addAdErrorListener(ImaAdController::logLoaderError);

        // The manager delivered here marks the end of listener registration in requestAdsManager.
        adsLoader.addAdsLoadedListener(this::onAdsManagerLoaded);
    }

    /**
     * Attaches an ads configuration to the media item when the ad views are available.
     */
    @NonNull
    public MediaItem prepareForAds(@NonNull MediaDescriptionCompat mediaDescription, @NonNull MediaItem mediaItem, boolean isSyndicated, boolean primeSpotEnabled, boolean gdprCmpUsed, boolean gdprConsent) {
        Logger2.warn("prepareForAds with: mediaDescription = [%s], mediaItem = [%s]", mediaDescription, mediaItem);
        // With nowhere to show ads, the item is returned untouched and the listener is not called.
        if (adContainer == null || playerView == null) {
            return mediaItem;
        }
        MediaItem preparedAdsMediaItem = prepareMediaItem(mediaDescription, mediaItem, isSyndicated, primeSpotEnabled, gdprCmpUsed, gdprConsent);
        // Called only on the path where the ads configuration and views were prepared.
        listener.onAdLeftApp();
        return preparedAdsMediaItem;
    }

    @NonNull
    private MediaItem prepareMediaItem(@NonNull MediaDescriptionCompat mediaDescription, @NonNull MediaItem mediaItem, boolean isSyndicated, boolean primeSpotEnabled, boolean gdprCmpUsed, boolean gdprConsent) {
        // The configuration is built before any view is touched; getAdContainerView then needs
        // adContainer, which prepareForAds has already checked.
        MediaItem preparedAdsMediaItem = buildAdsMediaItem(mediaDescription, mediaItem, isSyndicated, primeSpotEnabled, gdprCmpUsed, gdprConsent);

        ViewGroup playerAdContainer = getAdContainerView();
        // Clears whatever an earlier ad or companion left in the inner container before the new
        // views are bound.
        playerAdContainer.removeAllViews();

        bindAdViews(mediaDescription);
        return preparedAdsMediaItem;
    }

    private void bindAdViews(@NonNull MediaDescriptionCompat mediaDescription) {
        // Both lookups go through the outer container, so the image and title views must sit
        // somewhere under it.
        ImageView adImageView = Objects.requireNonNull(adContainer).findViewById(IdResources.adImageId);
        TextView textView = Objects.requireNonNull(adContainer).findViewById(IdResources.adTitleId);
        textView.setText(mediaDescription.getTitle());

        // Glide shows the placeholder while loading and on failure, then center-crops the icon and
        // rounds it with the adIconSize dimension, in pixels, as corner radius.
        Glide.with(viewRef.get())
                .load(mediaDescription.getIconUri())
                .placeholder(DrawableResources.adPlaceholderImage)
                .error(DrawableResources.adPlaceholderImage)
                .transform(new CenterCrop(), new RoundedCorners(viewRef.get().getResources().getDimensionPixelSize(DimenResources.adIconSize)))
                .into(adImageView);
    }

    @NonNull
    private MediaItem buildAdsMediaItem(@NonNull MediaDescriptionCompat mediaDescription,
                                        @NonNull MediaItem mediaItem,
                                        boolean isSyndicated,
                                        boolean primeSpotEnabled,
                                        boolean gdprCmpUsed,
                                        boolean gdprConsent) {
        // Using the current time as ads id gives each prepared item its own id, even when two
        // items share the same tag URI.
        MediaItem.AdsConfiguration adsConfiguration = new MediaItem.AdsConfiguration.Builder(buildAdTagUri(mediaDescription, isSyndicated, primeSpotEnabled, gdprCmpUsed, gdprConsent))
                .setAdsId(TimeUtils.currentTimeMillis())
                .build();

        // buildUpon copies the item and swaps in only the ads configuration, leaving the caller's
        // item as it was.
        return mediaItem.buildUpon()
                .setAdsConfiguration(adsConfiguration)
                .build();
    }

    @NonNull
    private Collection createCompanionSlots() {
        // With no container, the IMA loader gets an empty slot collection.
        if(adContainer == null) {
            return Collections.emptyList();
        }

        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
        ViewGroup companionViewGroup = getAdContainerView();
        Collection companionSlots = new ArrayList<>();
        // Every slot shares the same container and click handler and differs only in size.
        for (Object dimension : companionSlotSizes) {
            CompanionAdSlot companionAdSlot = sdkFactory.createCompanionAdSlot();
            companionAdSlot.setContainer(companionViewGroup);
            // The raw list needs casts; first is passed to setSize as the width and second as the
            // height.
            companionAdSlot.setSize(((Pair<Integer, Integer>) dimension).first, ((Pair<Integer, Integer>) dimension).second);
            companionAdSlot.addClickListener(this::onCompanionClicked);
            companionSlots.add(companionAdSlot);
        }
        return companionSlots;
    }

    private void startCountdown(long duration) {
        // onTick reports the remaining time about once per interval, and onFinish hides the
        // container even if IMA never sends an end event.
        countDownTimer = new CountDownTimer(duration, progressIntervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateProgress(duration, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                hideAdContainer();
            }
        }.start();
    }

    private void updateProgress(long duration, long millisUntilFinished) {
        if(progressBar != null) {
            // Elapsed share as a percentage: with a duration of 15000 and 6000 ms left, (9000 /
            // 15000) * 100 gives 60. The double division keeps the fraction until the int cast;
            // showAd only starts timers with a positive duration, so the divisor is not zero.
            int adProgress = (int) ((duration - millisUntilFinished) / (double) duration * 100);
            Logger2.info("updating Ad Progress to [%s]", adProgress);
            progressBar.setProgress(adProgress);
        }
    }

    @NonNull
    private Uri buildAdTagUri(@NonNull MediaDescriptionCompat mediaDescription, boolean isSyndicated, boolean primeSpotEnabled, boolean gdprCmpUsed, boolean gdprConsent) {
        // Without a live context or a media identifier the tag is left unbuilt and its initial
        // value is parsed.
        Context context = viewRef.get();
        String adTag = "";

        // requireNonNull throws when the description carries no extras; a missing adParams key
        // falls back to the given default.
        String adSubUrl2 = Objects.requireNonNull(mediaDescription.getExtras()).getString("adParams", "");
        MediaIdentifier mediaIdentifier = MediaDescriptionUtils.getMediaIdentifier(mediaDescription);
        if(context != null && mediaIdentifier != null) {
            String baseUrl = context.getString(StringResources.adTagBaseUrl);

            // The EPISODE check selects different URL and query shapes for episodes and for other
            // media types; the query also carries the app version.
            String url2 = AdUrls.buildAdUrl(baseUrl, mediaIdentifier.getType() == MediaType.EPISODE, mediaIdentifier.getSlug());
            String query2 = AdUrls.buildAdQuery(adSubUrl2, mediaIdentifier.getType() == MediaType.EPISODE, getAppVersion(context));
            // The chosen template is formatted with four arguments, in this order: ad label, URL,
            // query and privacy parameters.
            adTag = context.getString(getAdLabelRes(primeSpotEnabled), getAdLabel(isSyndicated, context), url2, query2, buildPrivacyParams(gdprCmpUsed, gdprConsent));
            Logger2.debug("Final adTagUrl: [%s]", adTag);
        }

        return Uri.parse(adTag);
    }

    private String getAppVersion(Context context) {
        // The cast requires the app's Application class to be a CoreApplication.
        CoreApplication coreApplication = (CoreApplication) context.getApplicationContext();
        return coreApplication.getVersionName();
    }

    private ViewGroup getAdContainerView() {
        // Returns the inner ad container nested under the outer one; requireNonNull throws if the
        // outer container is null.
        return Objects.requireNonNull(adContainer).findViewById(IdResources.adContainerId);
    }

    private String buildPrivacyParams(boolean isCmpUsed, boolean isGdprConsent) {
        String privacyStrings = ConsentConfig.getUsPrivacyString(isCmpUsed, isGdprConsent);
        int npaParam = ConsentConfig.getRequestMode(isCmpUsed, isGdprConsent);
        // Yields a query fragment of the form us_privacy=value&rdp=mode; ConsentConfig derives
        // both values from the CMP and consent flags.
        return String.format("us_privacy=%s&rdp=%s", privacyStrings, npaParam);
    }

    @Nullable
    private ImaAdsLoader getImaAdsLoader(@NonNull MediaItem.AdsConfiguration adsConfiguration) {
        Logger2.info("getImaAdsLoader with: adsConfiguration = [%s]", adsConfiguration);
        // The media source factory calls this for each ads configuration, which is only logged. If
        // it is called before setPlayer, it returns null and builds nothing.
        if (imaAdsLoader == null && player != null) {

            ImaAdsLoader.Builder imaAdsLoaderBuilder = new ImaAdsLoader.Builder(viewRef.get());
            imaAdsLoaderBuilder.setAdEventListener(this::handleAdEvent)
                               .setAdErrorListener(ImaAdController::logAdError)
                               .setCompanionAdSlots(createCompanionSlots())
                               .setImaSdkSettings(createImaSdkSettings())
                               .setDebugModeEnabled(false)
                               .setVastLoadTimeoutMs(adLoadTimeoutMs)
                               .setMediaLoadTimeoutMs(adLoadTimeoutMs);

            imaAdsLoader = imaAdsLoaderBuilder.build();
            // The loader keeps the player set at build time; a later setPlayer call updates only
            // the field and the view, not this loader.
            imaAdsLoader.setPlayer(player);
        }
        return imaAdsLoader;
    }

    private ImaSdkSettings createImaSdkSettings() {
        ImaSdkSettings settings = ImaSdkFactory.getInstance().createImaSdkSettings();
        // Ad breaks wait to be played, and ads are restricted to the custom player. The ad
        // language follows the device locale, and the PPID comes from ConsentConfig's user id.
        settings.setAutoPlayAdBreaks(false);
        settings.setLanguage(Locale.getDefault().getLanguage());
        settings.setRestrictToCustomPlayer(true);
        settings.setMaxRedirects(7);
        settings.setPpid(ConsentConfig.getUserId(viewRef.get()));
        return settings;
    }

    private String getAdLabel(boolean isSyndicated, Context context) {
        return isSyndicated ? context.getString(StringResources.primeAdLabel) : context.getString(StringResources.defaultAdLabel);
    }

    /**
     * primeSpotEnabled picks the template and isSyndicated separately picks the label placed in
     * it, so the two flags give four possible tag shapes.
     */
    private int getAdLabelRes(boolean primeSpotEnabled) {
        return primeSpotEnabled ? StringResources.adTagPrime : StringResources.adTagDefault;
    }

    /**
     * Called on error, no matter the location/stage
     */
    private static void logLoaderError(@NonNull AdErrorEvent adErrorEvent) {
        Logger2.error(adErrorEvent.getError(), "AdsLoader Error");
    }

    private static void logAdError(@NonNull AdErrorEvent adErrorEvent) {
        // For playback errors only the error code is logged, whereas loader errors log the whole
        // error.
        Logger2.debug(adErrorEvent.getError().getErrorCode().toString());
    }

    private static void logAdEvent(AdEvent adEvent) {
        // Registered on the manager, so every manager event is logged in addition to the loader
        // events handled by handleAdEvent.
        Logger2.debug("onAdEvent with event = %s", adEvent);
    }

    /**
     * End events and skips hide the container and STARTED shows it. LOADED leads to listener
     * registration, and taps and clicks go to handleAdClick. Quartiles are only logged,
     * AD_PROGRESS is ignored, and any other type logs a warning.
     */
    private void handleAdEvent(AdEvent event) {
        switch (event.getType()) {
            case COMPLETED:
            case ALL_ADS_COMPLETED:
            case CONTENT_RESUME_REQUESTED:
                Logger2.debug("handleAdEvent: AdEnd, cause: [%s]", event.getType());
                hideAdContainer();
                break;
            case LOADED:
                Logger2.debug("handleAdEvent: AdLoaded");
                requestAdsManager();
                break;
            case STARTED:
                Logger2.debug("handleAdEvent: AdStarted");
                showAd(event.getAd());
                // Tracked after showAd, so a start counts even when the container was already
                // visible.
                Analytics.trackAdStart(viewRef.get());
                break;
            case SKIPPED:
                // A skip is tracked as an interrupt before hiding; the end events above are not
                // tracked here.
                Analytics.trackAdInterrupt(viewRef.get(), InterruptReason.SKIP_CLICKED);
                Logger2.debug("handleAdEvent: Skipped");
                hideAdContainer();
                break;
            case MIDPOINT:
            case THIRD_QUARTILE:
            case FIRST_QUARTILE:
                Logger2.debug("handleAdEvent: quartile [%s] reached", event.getType());
                break;
            case AD_PROGRESS:
                break;
            case TAPPED:
            case CLICKED:
                Logger2.info("handleAdEvent: clicked, cause: [%s]", event.getType());
                handleAdClick(event.getAd());
                break;
            default:
                Logger2.warn("Unhandled AdEvent [%s]", AdDebugStrings.describeAdEvent(event));
                break;
        }
    }

    private boolean isPrimeAd(@Nullable Ad ad) {
        // An ad counts as prime when its title contains the marker; a null ad is never prime.
        return ad != null && ad.getTitle().contains("#PRIME#A+D");
    }

    private void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        Logger2.debug("AdsLoader success - AdsManager loaded");
        adsManager = adsManagerLoadedEvent.getAdsManager();
        adsManager.addAdEventListener(ImaAdController::logAdEvent);
    }

    private void onCompanionClicked() {
        // A companion click carries no ad of its own, so it is attributed to the ad on screen, or
        // to null when none is shown.
        handleAdClick(currentAd);
    }

    private void handleAdClick(Ad ad) {
        Logger2.info("onAdClicked with ad = {%s}", ad);
        // The prime check only adds a log line; the listener receives every click the same way.
        if (isPrimeAd(ad)) {
            Logger2.warn("User clicked Prime Spot");
        }
        listener.onAdClicked();
    }

    /**
     * Set player that will play the ads
     *
     * @param player player
     */
    public void setPlayer(Player player) {
        Logger2.info("setPlayer called with: player = [%s]", player);
        // Stored for the loader's first build; a loader built earlier keeps its previous player.
        this.player = player;

        if (playerView != null) {
            playerView.setPlayer(player);
        }
    }

    /**
     * Destroys the current ads manager, if there is one, and reports the interruption.
     */
    public void destroyAds(@NonNull InterruptReason reason) {
        // An interruption is tracked only when a manager exists. Without one, no manager is
        // destroyed and nothing is reported.
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
            Analytics.trackAdInterrupt(viewRef.get(), reason);
        }
        if (imaAdsLoader != null) {
            // The loader is released whether or not a manager existed, so the next media source
            // build creates a new loader and registers fresh listeners on its AdsLoader.
            imaAdsLoader.release();
            imaAdsLoader = null;
            listenedAdsLoader = null;
        }
    }

    /**
     * Create the MediaSourceFactory to be used to build media sources.
     *
     * @param factory data source factory
     * @return MediaSourceFactory
     */
    public MediaSource.Factory createMediaSourceFactory(DataSource.Factory factory) {
        // No loader is built here: the method reference defers creation to the first media source
        // that needs ads, and playerView, possibly null, becomes the ad view provider.
        Logger2.info("init called with: factory = [%s]", factory);
        // Inject the IMA ads loader and the ad view
        return new DefaultMediaSourceFactory(factory)
                .setAdsLoaderProvider(this::getImaAdsLoader)
                .setAdViewProvider(playerView);
    }
}
