/*
 * Holds the two repositories privately and declares no members of its own.
 */
package app.sketch2

import app.base.BaseViewModel
import app.preview.CategoryRepository
import app.preview.SketchRepository

class DetailViewModel(private val categoryRepository: CategoryRepository, private val repository: SketchRepository) : BaseViewModel()
