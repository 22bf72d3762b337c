/*
 * Ties one viewed item to App Indexing. The constructor builds a single view Action and starts
 * connecting a GoogleApiClient. startPageIndexing and stopPageIndexing then report the start and
 * end of that view against the client, and disconnect releases it. The expected order is
 * constructor, start, stop, then disconnect. Both reports reuse the same mAction, so the end call
 * names exactly what the start call named. Results arrive asynchronously through ResultCallback
 * and are only logged.
 */
package de.calteto.android.api.app.indexing;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import timber.log.Timber;

/**
 * Manager for the app indexing api.
 */

public class AppIndexingApiManager
{
	private static final String TAG = "AppIndexingApiManager";

	private String mTitle;
	private Action mAction;
	private GoogleApiClient mClient;

	public AppIndexingApiManager ( Context context, String itemType, String title, String url )
	{
		// A null context leaves every field null, and disconnect then does nothing.
		if ( context == null)
		{
			return;
		}

		mTitle = title;

		mAction = Action.newAction(Action.TYPE_VIEW,
				mTitle,
				Uri.parse ( String.format("android-app://%s/%s/%s", context.getPackageName(), "radiode", itemType )).buildUpon().appendPath(""+url).build());

		// Build a GoogleApiClient with AppIndex API for indexing personal content.
		mClient = new GoogleApiClient.Builder( context ).addApi(AppIndex.API).build();
		// connect() returns at once and completes in the background.
		mClient.connect();
	}

	private void recordPage ( @NonNull ResultCallback<Status> callback )
	{
		// Trigger the start of this web page viewing event
		PendingResult<Status> pendingResult = AppIndex.AppIndexApi.start(mClient, mAction);

		pendingResult.setResultCallback( callback );
	}

	private void stopRecordingPage ( @NonNull ResultCallback<Status> callback )
	{
		// Trigger the end of this web page viewing event
		PendingResult<Status> pendingResult = AppIndex.AppIndexApi.end(mClient, mAction);

		pendingResult.setResultCallback( callback );
	}

	public void startPageIndexing ()
	{
		recordPage(new ResultCallback<Status>() {
			@Override
			public void onResult(@NonNull Status status)
			{
				if (status.isSuccess())
				{
					Timber.tag(TAG).d("App Indexing API: Recorded station " + mTitle + " view successfully.");
				} else {
					Timber.tag(TAG).e("App Indexing API: There was an error recording the recipe view." + status.toString());
				}
			}
		}
		);
	}

	public void stopPageIndexing ()
	{
		stopRecordingPage(new ResultCallback<Status>() {
			@Override
			public void onResult(@NonNull Status status)
			{
				if (status.isSuccess()) {
					Timber.tag(TAG).d("App Indexing API: Recorded station " + mTitle + " view end successfully.");
				} else {
					Timber.tag(TAG).e("App Indexing API: There was an error recording the recipe view." + status.toString());
				}
			}
		}
		);
	}

	public void disconnect ()
	{
		if ( mClient != null )
		{
			mClient.disconnect();

			// Clearing the client makes any later call to disconnect do nothing.
			mClient = null;
		}
	}

}
