/*
 * Watches dock events for an activity while active: activate stores the activity and registers a
 * receiver for ACTION_DOCK_EVENT on it, and deactivate unregisters that receiver and drops the
 * reference, so the two calls must be paired.
 */
package de.calteto.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import de.calteto.android.activity.FullScreenPlayerActivity;

import javax.inject.Inject;

import timber.log.Timber;

public class FullScreenLauncher {
	private static final String TAG = FullScreenLauncher.class.getSimpleName();
	// Variables
	private Activity mActivity;

	// Constructors
	@Inject
	public FullScreenLauncher() {

	}

	// Public Methods
	public void activate(Activity activity) {
		Timber.tag(TAG).v("Activating FullScreenLauncher: " + this);
		mActivity = activity;
		mActivity.registerReceiver(mDockReceiver,
				new IntentFilter(Intent.ACTION_DOCK_EVENT));
	}

	/**
	 * Unregisters only when an activity is held, so calling this before activate, or a second
	 * time, just logs.
	 */
	public void deactivate() {
		Timber.tag(TAG).v("Deactivating FullScreenLauncher: " + this);
		if (mActivity != null)
			mActivity.unregisterReceiver(mDockReceiver);
		mActivity = null;
	}

	// Utility Methods
	private void showFullScreenPlayer() {
		Intent intent = new Intent(mActivity,
				FullScreenPlayerActivity.class);
		mActivity.startActivity(intent);
	}

	// Receiver
	private BroadcastReceiver mDockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The dock state falls back to 0 when the extra is missing, and it is only logged
			// here.
			int state = intent.getIntExtra(Intent.EXTRA_DOCK_STATE, 0);
			Timber.tag(TAG).d("Received docking event: " + state);
		}
	};
}
