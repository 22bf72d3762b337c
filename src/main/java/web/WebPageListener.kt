package web

/** An activity that shows web pages and offers the page shown as assist content. */
interface WebPageListener {
    fun onWebUriChanged(uri: String?)

    fun onOpenDocumentation(url: String)
}
