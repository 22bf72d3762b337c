package app.listeners;

/**
 * Playing and pausing are two separate callbacks, and implementers must supply both.
 */
public interface PlaybackListener
{
	void onPlay();
	void onPause2();
}
