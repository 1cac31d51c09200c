/*
 * Gives view models one CompositeDisposable that is disposed in onCleared; RxJava disposes
 * anything added after that at once.
 */
package app.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/** A view model whose subscriptions are disposed together when it is cleared. */
open class BaseViewModel : ViewModel() {
    val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
