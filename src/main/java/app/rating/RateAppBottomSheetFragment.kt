/*
 * Shows a bottom sheet with an emoji rating bar, a title and a rate button, building its view
 * binding by hand in onCreateView. onViewCreated sets the bar's rate listener, which enables and
 * relabels the button, and fills the title from the "appName" argument. Clicking the rate button
 * reads the bar's rating: 5 records a preference and opens the app's store page. Anything lower
 * sends feedback to the "email" argument, or shows a thank-you toast when no address is given. A
 * click on the no-thanks id only dismisses the dialog.
 */
package app.rating

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import app.util.ApplicationHelper
import com.bg.common.rate.EmojiRatingBar
import com.privivik.coloring.game.R
import com.google.android.material.textview.MaterialTextView
import databinding.BottomSheetFragmentRateAppBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseBottomSheetFragment
import utils.ViewUtils

public class RateAppBottomSheetFragment : BaseBottomSheetFragment(), View.OnClickListener {
  /**
   * Set in onCreateView and read with !! afterwards, so every use must come after the view is
   * created.
   */
  var binding: BottomSheetFragmentRateAppBinding? = null

  public override fun onClick(view: View?): Unit {
    val viewId: Int? = view?.getId()
    if (viewId != null && viewId == R.id.buttonNoThanks) {
      this.getDialog()?.dismiss()
    } else if (viewId != null && viewId == R.id.buttonRateApp) {
      val rating: Float = ((this.binding!!.ratingBar as EmojiRatingBar)).rating
      var packageName: String? = null
      // Only a rating of exactly 5.0 takes the store path.
      if (rating == 5.0F) {
        val context = this.getContext()
        if (context != null) {
          packageName = context.getPackageName()
        }

        // The flag is saved before the store is opened, so it stays set even when launching the
        // store fails.
        this.requireContext().getSharedPreferences("RateAppSettingPref", Context.MODE_PRIVATE).edit()
            .putBoolean("PREF_HAS_RATE_APP", true).apply()

        val storeContext = this.getContext()
        if (storeContext != null) {
          // startActivity throws when no activity can handle the market URI; the exception is only
          // printed and the sheet still closes.
          try {
            val intent: Intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${packageName}")
            )
            storeContext.startActivity(intent)
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      } else {
        val arguments: Bundle? = this.getArguments()
        // From here packageName holds the feedback address from the "email" argument; a missing
        // value becomes empty and leads to the toast.
        packageName = if (arguments != null) arguments.getString("email") else null
        if (packageName == null) {
          packageName = ""
        }

        if (packageName.length > 0) {
          ApplicationHelper.sendFeedbackEmail(this.requireContext(), packageName)
        } else {
          val toast: Toast = Toast.makeText(
              this.requireContext(),
              this.getString(R.string.thanks_for_rating), Toast.LENGTH_SHORT
          )
          toast.show()
        }
      }

      // Runs after either rating path, once the store, the email or the toast has been started.
      this.getDialog()?.dismiss()
    }

  }

  public override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val rootView: View = inflater.inflate(R.layout.bottom_sheet_fragment_rate_app, container, false)
    // missingId follows the lookup in progress, so the exception names the first required view
    // that is absent.
    var missingId: Int = R.id.buttonRateApp
    val buttonRateApp: TextView? = ViewUtils.findChildViewById(
        R.id.buttonRateApp,
        rootView
    ) as TextView?
    if (buttonRateApp != null) {
      missingId = R.id.ratingBar
      val ratingBar: EmojiRatingBar? = ViewUtils.findChildViewById(
          R.id.ratingBar,
          rootView
      ) as EmojiRatingBar?
      if (ratingBar != null) {
        missingId = R.id.textAppName
        val textAppName: MaterialTextView? = ViewUtils.findChildViewById(
            R.id.textAppName,
            rootView
        ) as MaterialTextView?
        if (textAppName != null) {
          // The cast requires the layout's root to be a LinearLayout and throws otherwise.
          val layout: LinearLayout = rootView as LinearLayout
          this.binding = BottomSheetFragmentRateAppBinding(layout, buttonRateApp, ratingBar, textAppName)
          return layout
        }
      }
    }

    throw NullPointerException(
        "Missing required view with ID: ${rootView.getResources().getResourceName(missingId)}"
    )
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
    super.onViewCreated(view, savedInstanceState)
    val ratingBar: EmojiRatingBar = this.binding!!.ratingBar as EmojiRatingBar
    // ActionInvoker kind 0 casts its target to this fragment and its argument to Int. The
    // unchecked cast relies on the bar passing an Int rating.
    @Suppress("UNCHECKED_CAST")
    ratingBar.onRateListener = ActionInvoker(this, 0) as (Int) -> Unit
    (binding!!.buttonRateApp as TextView).setOnClickListener(this)
    val arguments: Bundle? = this.getArguments()
    var appName: String? = if (arguments != null) arguments.getString("appName") else null
    if (appName == null) {
      appName = ""
    }

    // With no app name, the title keeps the text from the layout.
    if (appName.length > 0) {
      (binding!!.textAppName as MaterialTextView).setText(
          this.getString(R.string.rate_app_title_app_name, appName)
      )
    }

  }

  // Adds the sheet through a transaction; failures after the state is saved are ignored.
  public override fun show(manager: FragmentManager, tag: String?): Unit {
    try {
      manager.beginTransaction().add(this, tag).commit()
    } catch (e: IllegalStateException) {
    }
  }

  public companion object {
    public val INITIAL_STATE: Int = 0
  }
}
