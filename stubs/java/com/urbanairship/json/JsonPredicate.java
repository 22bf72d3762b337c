// Stand-in for the Airship SDK (com.urbanairship.android:urbanairship-*), which no registry serves.
// Only the members the app calls; the Airship servers are not rebuilt.
package com.urbanairship.json;

/** A condition on a JSON value (the trigger condition of an in-app message). */
public class JsonPredicate {
}
