package host

import app.deeplink.DeepLinkRouter

/** An activity that opens lists and pages on request of its screens. */
interface ListCallback {
    fun onListRequested(target: DeepLinkRouter.DeepLinkScreen, useContent: Boolean)

    fun onPageReselected()

    fun onBackStackCleared()
}
