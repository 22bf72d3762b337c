/*
 * Classifies tracked content as station, podcast, or unknown when unspecified.
 */
package app.push.tracking;

public enum  ContentType {
    STATION,
    PODCAST,
    UNKNOWN
}
