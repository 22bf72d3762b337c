// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary.core.nativemessage;

/** The content of a native consent message. */
public class MessageStructure {
}
