/*
 * create copies each HttpCookie getter into a plain field, and toHttpCookie builds a new
 * HttpCookie from those fields. This lets a serializer such as Gson round-trip a cookie through
 * JSON.
 */
package de.calteto.android.network;

import java.net.HttpCookie;

/**
 * A value container that holds the important values of a {@link HttpCookie} by using the same
 * field names, making it easier for serialization frameworks to retrieve from this instance.
 *
 */
class PersistableCookie {
    String name;
    String value;
    String comment;
    String commentURL;
    String domain;
    String path;
    String portList;
    String port;

    /**
     * HttpCookie uses -1 to mean a session cookie; the value is copied unchanged in both
     * directions.
     */
    long maxAge;

    boolean secure;
    boolean discard;


    /**
     * HttpCookie accepts only 0 or 1 here; setVersion throws IllegalArgumentException for any
     * other value read back from storage.
     */
    int version;

    /**
     * httpCookie must be non-null.
     */
    public static PersistableCookie create(HttpCookie httpCookie) {
        final PersistableCookie c = new PersistableCookie();
        c.name = httpCookie.getName();
        c.value = httpCookie.getValue();
        c.comment = httpCookie.getComment();
        c.commentURL = httpCookie.getCommentURL();
        c.version = httpCookie.getVersion();
        c.portList = httpCookie.getPortlist();
        c.path = httpCookie.getPath();
        c.maxAge = httpCookie.getMaxAge();
        c.domain = httpCookie.getDomain();
        c.discard = httpCookie.getDiscard();
        c.port = httpCookie.getPortlist();
        c.secure = httpCookie.getSecure();
        return c;
    }

    public final HttpCookie toHttpCookie() {
        // The HttpCookie constructor rejects a null, invalid or reserved name with an exception,
        // so stored data without a usable name fails here.
        final HttpCookie c = new HttpCookie(name, value);
        c.setComment(comment);
        c.setCommentURL(commentURL);
        c.setVersion(version);
        c.setPortlist(portList);
        c.setPath(path);
        // HttpCookie counts max age from the moment the object was constructed, so a restored
        // cookie's remaining lifetime starts again from restoration.
        c.setMaxAge(maxAge);
        c.setDomain(domain);
        c.setDiscard(discard);
        c.setPortlist(portList);
        c.setSecure(secure);

        return c;
    }
}
