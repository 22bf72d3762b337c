/*
 * Drives a settings screen with a header, an alarm clock button and a Prime promo card.
 * onViewCreated fills the header, wires the alarm button to navigation and observes the alarm
 * setting, passing each value that has data to applyAlarmTitle and applyAlarmTime. Unless the
 * feature flag hides the promo, it also starts observePromoState, which turns the card into a
 * manage link or a purchase promo depending on the Prime status. Both observers are tied to
 * viewLifecycleOwner, so they stop when the view is destroyed.
 */
package prime.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.navigation.Navigation
import app.ads2.EntryPoint
import app.data.Resource
import app.result.Answer
import app.settings.SettingsScreenConfig
import app.setup.BillingViewModel
import app.util.LocaleUtils
import app.util.TimeUtils
import appbase.R
import de.calteto.android.appbase.ui.activities.PrimeActivity
import de.calteto.android.domain.models.AlarmClockSetting

class PrimePromoFragment : SettingsScreenConfig() {

    /**
     * Scoped to the host activity, so this fragment shares one BillingViewModel with the activity
     * and its other fragments; the factory is used only when no instance exists yet.
     */
    private val viewModel: BillingViewModel by activityViewModels { BillingViewModel.PlayerViewModelFactory.create() }

    private fun navigateToAlarm(view: View) {
        logging.Logger2.debug("alarmClicked called")
        Navigation.findNavController(view).navigate(
            R.id.nav_alarm_clock,
            null,
            app.image.NavBundles.getPrimaryNavOptions()
        )
    }

    private fun observePromoState() {
        val activePrimeLiveData = viewModel.primeStatus()
        // Each emission rewrites the card: YES shows the manage texts, and every other Answer
        // value takes the promo path.
        activePrimeLiveData.observe(viewLifecycleOwner) { active ->
            when (active) {
                Answer.YES -> {
                    binding().primePromo.promoTitle.text = getString(R.string.prime_manage_title)
                    binding().primePromo.promoText.text = getString(R.string.prime_manage_text)
                    binding().primePromo.promoButton.visibility = View.VISIBLE
                    // Opens the manage URL with ACTION_VIEW, built from a format string filled
                    // with the brand package for the current ad-testing setting and this app's
                    // package name; the click is tracked only after startActivity returns.
                    binding().primePromo.promoButton.setOnClickListener { view ->
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    getString(
                                        R.string.prime_manage_url,
                                        app.setup.AppInitializer.INSTANCE.getBrandPackage(
                                            preferences.isAdTesting
                                        ),
                                        requireContext().packageName
                                    )
                                )
                            )
                        )

                        app.instrument.Analytics.trackButtonClick(
                            context,
                            app.tracking.TrackingButton.PRIME_PROMO_SETTINGS_EDIT
                        )
                    }
                }

                else -> {
                    // When the banner is not allowed for the settings entry point, nothing in the
                    // card is touched, so texts and listener from an earlier emission stay as they
                    // were.
                    if (preferences.showPrimeBanner(EntryPoint.SETTINGS)) {
                        binding().primePromo.promoTitle.text = getString(R.string.prime_promo_title)
                        binding().primePromo.promoText.text = getString(R.string.prime_promo_text)
                        binding().primePromo.promoButton.visibility = View.VISIBLE
                        binding().primePromo.promoButton.setOnClickListener {
                            // The seen flag is stored before PrimeActivity starts, and the click
                            // is then reported both as a Prime entry and as a button click with
                            // the same tracking button.
                            preferences.setUserSeenPrimeScreen()
                            startActivity(Intent(requireContext(), PrimeActivity::class.java))

                            app.instrument.Analytics.trackPrimeEntry(
                                context,
                                app.tracking.TrackingButton.PRIME_PROMO_SETTINGS_GET
                            )
                            app.instrument.Analytics.trackButtonClick(
                                context,
                                app.tracking.TrackingButton.PRIME_PROMO_SETTINGS_GET
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding().headerText.text = getString(R.string.settings_header, getString(R.string.app_name))

        // Alarm clock button
        binding().alarmButton.visibility = View.VISIBLE
        binding().alarmButton.setOnClickListener { alarmClicked -> navigateToAlarm(alarmClicked) }
        (alarmViewModel().alarmSetting as LiveData<Resource<AlarmClockSetting>>).observe(viewLifecycleOwner, { resource ->
            val alarmSetting = resource.data
            // When the resource carries no data, the alarm views keep their current text.
            if (alarmSetting != null) {
                val alarmTitle = alarmSetting.isActive
                applyAlarmTitle(alarmTitle, alarmSetting.playableTitle)
                applyAlarmTime(alarmSetting.isActive, alarmSetting.hour, alarmSetting.minute)
            }
        })

        // With the promo hidden, no observer is registered and the card's texts are never set
        // here.
        if (!app.util.FeatureFlags.isPrimePromoHidden()) {
            observePromoState()
        }
    }

    private fun applyAlarmTitle(active: Boolean, title: String?) {
        if (active && title != null) {
            val text = getString(R.string.alarm_clock_title) + "\n" + title
            // Colour the part after the line break, i.e. the title
            val spanText = SpannableString(text).apply {
                // The span runs from the line break to the end, so the newline and the whole title
                // are coloured; with an 11-character header and a 4-character title, indexOf gives
                // 11 and length 16, colouring indices 11 to 15. A line break inside the header
                // string would move the start earlier.
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.alarm_highlight
                        )
                    ),
                    text.indexOf('\n'),
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding().alarmTitle.text = spanText
        } else {
            val text = getString(R.string.alarm_clock_title)
            binding().alarmTitle.text = text
        }
    }

    private fun applyAlarmTime(active: Boolean, hour: Int, minute: Int) {
        // An inactive alarm clears the time text, while an active one is formatted with the
        // current locale.
        if (!active) {
            binding().alarmTime.text = ""
        } else {
            val timeStr = TimeUtils.formatHourMinute(
                LocaleUtils.getLocale(context),
                hour,
                minute,
                true
            )
            binding().alarmTime.text = timeStr
        }
    }

    companion object {
        /**
         * Create a new instance of this fragment
         *
         * @return An instance of this fragment
         */
        @JvmStatic
        fun newInstance(): PrimePromoFragment {
            return PrimePromoFragment()
        }
    }
}
