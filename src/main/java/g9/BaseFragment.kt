/*
 * Extends base.BaseFragment with a lazily fetched, activity-scoped LanguageViewModel from Koin.
 * sharedViewModel returns the same Lazy typed as a plain ViewModel, so both names reach one
 * instance.
 */
package g9

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.sketch2.LanguageViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * A screen that also reaches the activity's shared view model. Kept apart from base.BaseFragment
 * because several of its screens declare their own private sharedViewModel.
 */
abstract class BaseFragment<VB : ViewBinding> : base.BaseFragment<VB>() {
    val mainViewModelLazy: Lazy<LanguageViewModel> = activityViewModel()
    val sharedViewModel: Lazy<ViewModel> get() = mainViewModelLazy
}
