package web

/** An activity that offers the web page of what it shows as assist content. */
interface WebPageListener {
    fun onWebUriChanged(uri: String?)
}
