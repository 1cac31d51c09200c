/*
 * Lets subclasses skip onAnimationRepeat, which is final and empty.
 */
package app.rating

import android.view.animation.Animation

public abstract class AnimationListenerAdapter() :
    Animation.AnimationListener {
  public final override fun onAnimationRepeat(animation: Animation): Unit {
  }
}
