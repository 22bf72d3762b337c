package modules

/**
 * What a screen module tells the screen about itself: the identifier it is tracked under, whether
 * it is tracked, and whether it shows an ad.
 */
interface ModuleInfo {
    val identifier: String
    val isTrackable: Boolean
    val isAd: Boolean
}
