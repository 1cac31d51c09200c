package categories

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privivik.coloring.game.ui.categories.CategoriesFragment
import databinding.FragmentCategoriesBinding

/** Scrolling the categories down hides the banner below them; scrolling up brings it back. */
class BannerScrollListener(val fragment: CategoriesFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val banner = (fragment._binding as FragmentCategoriesBinding? ?: return).banner
        if (dy > 0) banner.visibility = View.GONE else if (dy < 0) banner.visibility = View.VISIBLE
    }
}
