/*
 * Names the groups that tracking keys belong to, each with a lowercase label.
 */
package app.push.tracking;

public enum TrackingKeyGroup {
	GENRES("genre"),
	TOPICS("topic"),
	COUNTRIES("country"),
	LANGUAGES("language"),
	CITIES("city"),
	CATEGORIES("category");
	
	private final String label;
	
	TrackingKeyGroup(final String label) {
		this.label = label;
	}
}
