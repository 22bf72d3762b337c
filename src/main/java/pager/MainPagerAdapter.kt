/*
 * Supplies a two-page ViewPager2 with fragments: page 0 is the station full-screen player and page
 * 1 the episode full-screen player. findFragment looks up a page that was already created, using
 * the activity's fragment manager.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import de.calteto.android.appbase.ui.fragment.EpisodeFullScreenPlayerFragment
import de.calteto.android.appbase.ui.fragment.FullScreenPlayerStationFragment
import timber.log.Timber

class MainPagerAdapter(private val activity : FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Must stay in step with the cases in createFragment, because a count above 2 would reach the
     * throwing branch.
     */
    override fun getItemCount(): Int {
        return 2
    }

    fun findFragment(container : ViewPager2, position : Int) : Fragment? {
        return PagerExtensionsKt.findFragmentAt(container, activity.supportFragmentManager, position)
    }

    override fun createFragment(position: Int): Fragment {
        Timber.d("createFragment called with: position = %s", position)
        return when (position) {
            0 -> {
                FullScreenPlayerStationFragment.create()
            }
            1 -> {
                EpisodeFullScreenPlayerFragment.newInstance()
            }
            else -> throw IllegalArgumentException("No Fragment for position [$position]")
        }
    }

    companion object { }
}
