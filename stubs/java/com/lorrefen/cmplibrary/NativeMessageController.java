// Stand-in for the consent-management (CMP) library com.lorrefen.cmplibrary, which no registry
// serves. Only the members the app calls; its servers are not rebuilt.
package com.lorrefen.cmplibrary;

/** Controls a native consent message; the stand-in shows no native messages. */
public interface NativeMessageController {
}
