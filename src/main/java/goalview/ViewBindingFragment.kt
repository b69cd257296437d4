/*
 * Base fragment that builds a view binding through the subclass's createBinding when its view is
 * created and drops it when the view is destroyed, so binding is meant for use only between those
 * two callbacks.
 */
package goalview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class ViewBindingFragment<T : androidx.viewbinding.ViewBinding> : Fragment() {

    abstract fun createBinding(layoutInflater: LayoutInflater): T

    private var _binding: T? = null

    val binding: T
        get() = _binding as T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = createBinding(inflater)

        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the reference lets the old view hierarchy be collected while the fragment
        // itself stays alive, for example on the back stack.
        _binding = null
    }
}
