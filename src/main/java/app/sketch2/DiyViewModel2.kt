package app.sketch2

import app.base.BaseViewModel
import app.preview.SketchRepository

class DiyViewModel2(private val repository: SketchRepository) : BaseViewModel()
