/*
 * Shows the DIY items of one category in a RecyclerView. The binding is built by hand from the
 * inflated layout. loadCategory reads the category id from the arguments, asks the fragment-scoped
 * view model to load the items and collects diyList into a CategoryCollector. bindRecyclerView
 * attaches the lazily built adapter. Its click handler marks the picked item and passes it to the
 * editor view model, which is scoped to the activity so other screens can see the choice.
 */
package app.diy

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.privivik.coloring.game.R
import adapters.DiyAdapter
import base.BaseFragment
import databinding.FragmentListDiyBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import utils.ViewUtils
import app.sketch2.DiyViewModel
import app.sketch2.DiyEditorViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DiyListFragment : BaseFragment<FragmentListDiyBinding>() {
    val editorViewModel = activityViewModel<DiyEditorViewModel>()
    val categoryViewModel = viewModel<DiyViewModel>()
    /**
     * Built on first access; the click handler holds this fragment to reach the adapter and the
     * editor view model.
     */
    val diyAdapter = lazy {
        DiyAdapter(SelectDiyReference(receiver = this))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentListDiyBinding {
        val view = layoutInflater.inflate(R.layout.fragment_list_diy, container, false)
        val recyclerView: RecyclerView? = ViewBindings.findChildViewById(
            view,
            R.id.recyclerViewDiy
        )
        // A missing recyclerViewDiy fails with its resource name. A root that is not a
        // LinearLayout fails at the cast below.
        if (recyclerView == null) {
            val missingId = view.getResources().getResourceName(
                R.id.recyclerViewDiy
            )
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        return FragmentListDiyBinding(view as LinearLayout, recyclerView)
    }

    override fun loadCategory() {
        val diyCategoryViewModel = categoryViewModel.value
        // With no arguments or no "diy_category_id" key, nothing is loaded and nothing is
        // collected.
        arguments?.getString("diy_category_id")?.let {
            diyCategoryViewModel.loadDiys(it)
            ViewUtils.collectFlow(
                fragment = this,
                liveData = categoryViewModel.value.diyList,
                collector = CategoryCollector(receiver = this)
            )
        }
    }

    override fun bindRecyclerView() {
        // The !! throws if this runs while no binding exists.
        val binding = this.binding!!
        val recyclerViewDiy = binding.recyclerViewDiy
        recyclerViewDiy.setAdapter(diyAdapter.value)
        recyclerViewDiy.setItemAnimator(DefaultItemAnimator())
    }
}
