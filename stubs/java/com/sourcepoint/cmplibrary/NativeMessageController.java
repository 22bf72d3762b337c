// Stand-in for the consent-management (CMP) library com.sourcepoint.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.sourcepoint.cmplibrary;

/** Controls a native consent message; the stand-in shows no native messages. */
public interface NativeMessageController {
}
