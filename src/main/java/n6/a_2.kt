package n6

import android.view.View
import views.ViewFinder

/** The screens' child view lookup by id under its shrunk name: [ViewFinder]. */
object a_2 {
    @JvmStatic
    fun a(id: Int, view: View): View? = ViewFinder.findChildView(id, view)
}
