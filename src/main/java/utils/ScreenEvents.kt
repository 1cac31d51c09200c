/*
 * A per-fragment ViewModel with two LiveData channels; screens post to it and observe it through
 * the extension functions below.
 */
package utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A screen's own navigation and message events: the screen posts a destination id or a message,
 * and what it registered with observeNavigation / observeMessages acts on it while its view is
 * shown. Destination 0 names none.
 */
class ScreenEvents : ViewModel() {
    val navigation = MutableLiveData<Int>()
    val messages = MutableLiveData<String>()

    fun navigate(destinationId: Int) {
        navigation.value = destinationId
    }
}

/**
 * Scoped to the fragment itself, so each fragment gets its own instance, kept across configuration
 * changes.
 */
fun Fragment.screenEvents(): ScreenEvents = ViewModelProvider(this)[ScreenEvents::class.java]

/**
 * The fragment's view must exist; a new view gets the last posted value again.
 */
fun Fragment.observeNavigation(observer: Observer<in Int>) = screenEvents().navigation.observe(viewLifecycleOwner, observer)

fun Fragment.observeMessages(observer: Observer<in String>) = screenEvents().messages.observe(viewLifecycleOwner, observer)
