/*
 * Playback callbacks: play and remove name the media by identifier, and stop takes nothing.
 */
package app.listeners;

import de.calteto.android.domain.consts.MediaIdentifier;

public interface MediaListener
{
	void onMediaPlay(MediaIdentifier identifier);

	void onMediaStop();

	void onMediaRemove(MediaIdentifier identifier);
}
