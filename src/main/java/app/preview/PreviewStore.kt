/*
 * Holds only the Context it is built with and adds no behaviour.
 */
package app.preview

import android.content.Context

class PreviewStore(val context: Context)
