/*
 * Marker type: extends DataComponent and declares no members of its own.
 */
package app.feed;

import component.DataComponent;

public interface FeedComponent extends DataComponent {
}
