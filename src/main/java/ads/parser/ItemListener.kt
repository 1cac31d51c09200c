/*
 * Builds a dialog menu from a list of options and reacts to taps on its rows. show turns each
 * option into a type-0 item, adds one type-1 close item and records each item's option in
 * associatedOptions. The close item becomes a header button rather than a list row.
 * onActionClicked looks up the tapped item's option, fires its tracking URL, then either copies
 * text or opens its click URL. It then calls dismiss, which closes the dialog and clears
 * currentMenu and associatedOptions, so isActive turns false.
 */
package ads.parser

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.TextUtils
import android.widget.ImageButton
import app.ads2.StatsProvider
import app.ads3.DispatchRunnable
import core.EventSender
import core.Logger
import adapters.ClickDispatcher
import menu.ItemData
import java.lang.ref.WeakReference

class ItemListener(val options: List<InterstitialOwner>, val helper: StatsProvider) {

    /**
     * Set by show and cleared by dismiss; isActive reads only this field.
     */
    var currentMenu: TrackOptions? = null
    /**
     * Weak reference to the context of the last show call; onActionClicked stops unless that
     * context is still alive.
     */
    var menuViewRef: WeakReference<Context>? = null
    /**
     * Maps each regular item built in show to its option; it is reused across show calls, not
     * cleared, until dismiss sets it to null.
     */
    var associatedOptions: HashMap<ItemData, InterstitialOwner>? = null
    var actionListener: ContextInitializer? = null

    fun show(context: Context) {
        // With no options nothing is built, and currentMenu keeps its previous value.
        if (options.isEmpty()) return
        val menu = TrackOptions()
        currentMenu = menu
        menuViewRef = WeakReference(context)

        val optionsMap = associatedOptions ?: HashMap<ItemData, InterstitialOwner>().also {
            associatedOptions = it
        }
        val items = menu.items as MutableList<ItemData>
        options.forEach { opt ->
            val item = ItemData(opt.title, 0)
            items.add(item)
            optionsMap[item] = opt
        }
        // The trailing type-1 item with an empty title is the close action; onActionClicked
        // dismisses on it.
        items.add(ItemData("", 1))
        // The menu holds this listener only weakly, so something else must keep the listener alive
        // while the menu is shown.
        menu.value = WeakReference(this)
        if (items.isEmpty()) {
            Logger.debug(null, "AdChoicesOptionMenu: there are no actions, can't present.")
            return
        }
        val listenerRef = menu.value as WeakReference<ItemListener>?
        if (listenerRef == null) {
            Logger.debug(null, "AdChoicesOptionMenu: there is no listener, can't present")
            return
        }
        val menuView = ItemMenuView(context, items, listenerRef)
        menu.dialogViewRef = WeakReference(menuView)
        val menuItems = menuView.actions
        // A list holding only the close item means there are no real options; one option gives two
        // actions and passes this check.
        if (menuItems.size == 0 || (menuItems.size == 1 && menuItems[0].type == 1)) {
            Logger.debug(null, "AdChoicesOptionsView: there are no actions. Can't open dialog")
            return
        }
        // The first non-regular action is shown as the header button instead of a list row
        var closeItem: ItemData? = null
        for (item in menuItems) {
            val i = item.type
            if (i != 0) {
                closeItem = item
                menuView.closeAction = closeItem
                break
            }
        }
        if (closeItem != null) {
            val closeListener = ClickDispatcher(9, menuView, closeItem)
            val closeBtn = ImageButton(menuView.context)
            val sizePx = ScreenUtils.dpToPx(1, menuView.context)
            // sizePx is dpToPx of 1. If it is 3, the bitmap is 60 by 60 px with a 6 px stroke, and
            // the path runs (3,21) to (30,42) to (57,21), drawing a V.
            val size = (20 * sizePx)
            val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            val paint = Paint().apply {
                strokeWidth = (sizePx * 2).toFloat()
                isAntiAlias = true
                color = -5131855
                strokeCap = Paint.Cap.ROUND
                style = Paint.Style.STROKE
            }
            canvas.drawPath(Path().apply {
                fillType = Path.FillType.EVEN_ODD
                moveTo(sizePx.toFloat(), (7 * sizePx).toFloat())
                lineTo((10 * sizePx).toFloat(), (14 * sizePx).toFloat())
                lineTo((19 * sizePx).toFloat(), (7 * sizePx).toFloat())
            }, paint)
            closeBtn.setImageBitmap(bmp)
            ScreenUtils.setBackgroundColors(closeBtn, -1, -3158065)
            closeBtn.setOnClickListener(closeListener)
            menuView.closeButton = closeBtn
            menuView.addView(closeBtn)
            menuView.setOnClickListener(closeListener)
        }
        val removed = menuView.closeAction
        if (removed != null) {
            menuItems.remove(removed)
        }
        // The adapter receives the actions after the close item has been removed, so that item is
        // not listed as a row.
        menuView.listView.adapter = ItemList(menuItems, menuView.menuListener)

        try {
            val dialog = ItemMenuDialog(menuView, menuView.context)
            menuView.dialogRef = WeakReference(dialog)
            dialog.show()
        } catch (t: Throwable) {
            t.printStackTrace()
            Logger.error(null, "AdChoicesOptionsController: Unable to start adchoices dialog")
            menuView.close()
        }
    }

    fun dismiss() {
        val menu = currentMenu ?: return
        val viewRef = menu.dialogViewRef as WeakReference<ItemMenuView>?
        if (viewRef == null) {
            Logger.debug(null, "AdChoicesOptionMenu: can't dismiss not existing view")
        } else {
            val menuView = viewRef.get()
            if (menuView != null) {
                menuView.dialogRef?.get()?.dismiss()
            } else {
                Logger.debug(null, "AdChoicesOptionMenu: can't dismiss not existing or garbage-collected view")
            }
        }
        // State is cleared even if the view was collected, so isActive is false after dismiss.
        currentMenu = null
        associatedOptions = null
    }

    val isActive: Boolean
        get() = currentMenu != null

    /**
     * Close items dismiss at once. Other items need a live context and the map from show; without
     * them the click is only logged and the menu stays open.
     */
    fun onActionClicked(action: ItemData) {
        if (action.type == 1) {
            dismiss()
            return
        }
        val appContext = menuViewRef
        if (appContext == null) {
            Logger.debug(null, "AdChoicesOptionsController: there is no context, can't process action click")
            return
        }
        val ctx = appContext.get()
        if (ctx == null) {
            Logger.debug(null, "AdChoicesOptionsController: there is no context, can't process action click")
            return
        }
        val optionsMap = associatedOptions
        if (optionsMap == null) {
            Logger.debug(null, "AdChoicesOptionsController: there are no associatedOptions, can't process action click")
            return
        }
        val opt = optionsMap[action]
        if (opt != null) {
            val trackUrl = opt.trackingUrl
            if (!TextUtils.isEmpty(trackUrl)) {
                val sender = EventSender.instance
                if (!TextUtils.isEmpty(trackUrl)) {
                    val app = ctx.applicationContext
                    // The tracking dispatch gets the application context, not the menu's context.
                    TaskRunner.execute(DispatchRunnable(sender, trackUrl, app, 22))
                }
            }
            // Copy options put copyText on the clipboard; a null copyText still closes the menu.
            if (opt.type == "copy") {
                val textToCopy = opt.copyText
                if (textToCopy != null) {
                    val clipboard = ctx.getSystemService("clipboard") as ClipboardManager
                    val clip = ClipData.newPlainText("copied id", textToCopy)
                    clipboard.setPrimaryClip(clip)
                }
                dismiss()
            } else {
                val clickUrl = opt.clickUrl
                if (!TextUtils.isEmpty(clickUrl)) {
                    kotlin.jvm.internal.g0_2.g(ctx, clickUrl, null, null, null)
                }
                // attachOnClick runs after the click URL and before dismiss, passing the menu's
                // context to actionListener if one is set.
                if (opt.attachOnClick) {
                    val listener = actionListener
                    listener?.onAttach(ctx)
                }
                dismiss()
            }
        } else {
            // An item with no mapped option leaves the menu open.
            Logger.debug(null, "AdChoicesOptionsController: can't obtain option by menu action.")
        }
    }
}
