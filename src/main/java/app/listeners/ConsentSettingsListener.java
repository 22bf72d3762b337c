package app.listeners;

/**
 * The settings screen's privacy manager row and its consent debug button are two separate
 * callbacks, and implementers must supply both.
 */
public interface ConsentSettingsListener
{
	void onPrivacyManagerRowClicked();
	void onConsentDebugButtonClicked();
}
