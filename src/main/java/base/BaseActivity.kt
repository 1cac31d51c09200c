package base

import androidx.appcompat.app.AppCompatActivity

/** Base of the ad activities. */
open class BaseActivity : AppCompatActivity()
