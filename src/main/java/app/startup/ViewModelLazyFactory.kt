/*
 * Supplies a LanguageViewModel on invocation by having Koin resolve it against the activity's
 * ViewModelStore, creation extras and Koin scope, so the instance lives in that store.
 */
package app.startup

import androidx.activity.ComponentActivity
import app.sketch2.LanguageViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

class ViewModelLazyFactory(private val owner: ComponentActivity) : () -> LanguageViewModel {
    /**
     * The opt-in covers getKoinScope, which is internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): LanguageViewModel =
        resolveViewModel(
            LanguageViewModel::class,
            owner.viewModelStore,
            extras = owner.defaultViewModelCreationExtras,
            qualifier = null,
            scope = owner.getKoinScope(),
            parameters = null,
        )
}
