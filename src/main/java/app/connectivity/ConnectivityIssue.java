package app.connectivity;

import de.calteto.android.R;

/**
 * What could not be done for lack of a connection; each carries the message shown for it.
 */
public enum ConnectivityIssue {
    MISC(R.string.connectivity_issue_misc),
    DOWNLOAD(R.string.connectivity_issue_download),
    PLAY_STATION(R.string.connectivity_issue_play_station),
    PLAY_EPISODE(R.string.connectivity_issue_play_episode);

    private final int messageRes;

    ConnectivityIssue(int messageRes) {
        this.messageRes = messageRes;
    }

    public int messageRes() {
        return messageRes;
    }
}
