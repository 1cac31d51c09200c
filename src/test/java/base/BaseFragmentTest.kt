/*
 * Checks BaseFragment's contract with a minimal subclass. The fragment's view must be the root of
 * the binding returned by createBinding, and the setup hooks must run in the order setupView,
 * setListeners, observeData.
 */
package base

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseFragmentTest {

    class RootBinding(private val root: FrameLayout) : ViewBinding {
        override fun getRoot(): View = root
    }

    class Screen : BaseFragment<RootBinding>() {
        /**
         * Each hook appends its own name, so the list records the order of the calls.
         */
        val calls = mutableListOf<String>()
        override fun createBinding() = RootBinding(FrameLayout(requireContext()))
        override fun observeData() { calls += "observers" }
        override fun setListeners() { calls += "listeners" }
        override fun setupView() { calls += "views" }
    }

    @Test
    fun viewComesFromTheOverriddenHookAndSetupRunsViewsListenersObservers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Screen()
        // commitNow runs the fragment through view creation synchronously, so both asserts see
        // setup already finished.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        // assertSame checks identity, so a view inflated anywhere other than createBinding would
        // fail.
        assertSame(screen.binding.root, screen.view)
        assertEquals(listOf("views", "listeners", "observers"), screen.calls)
    }
}
