/*
 * Shows the province list by inflating list_layout and attaching a lazily created CustomAdapter
 * whose click listener is this fragment, since it implements (Any) -> Unit. Once the view exists,
 * it observes the error, loading state and data LiveData of the shared view model's provinces
 * wrapper to drive the progress bar, snackbar and adapter. It then asks the view model to load. A
 * tap navigates to the county screen with the province name passed under "provinceName".
 */
package com.brimeria.feitoemango.ui.provinces

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Province
import com.brimeria.feitoemango.extensions.setTitle
import com.brimeria.feitoemango.extensions.showSnackBar
import kotlinx.android.synthetic.main.list_layout.view.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ProvincesFragment : Fragment(), (Any) -> Unit {
    override fun invoke(item: Any) {
        // The cast assumes a Province, which holds here because the adapter is only filled from
        // the provinces data observer.
        val province = item as Province

        val bundle = Bundle()
        bundle.putString("provinceName", province.province)
        findNavController().navigate(R.id.action_homeFragment_to_countyFragment, bundle)
    }

    private val provincesViewModel: ProvincesViewModel by sharedViewModel()

    override fun onResume() {
        super.onResume()
        setTitle(getString(R.string.provinces))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.list_layout, container, false)
        root.recycler_view.layoutManager = LinearLayoutManager(activity)
        root.recycler_view.adapter = adapter
        return root
    }

    /**
     * Held by the fragment rather than the view, so the adapter and its rows outlive view
     * recreation.
     */
    private val adapter: CustomAdapter by lazy {
        CustomAdapter(clickListener = this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        provincesViewModel.provinces.error.observe(
            viewLifecycleOwner,
            Observer<String> { message ->
                requireView().progress_bar.visibility = View.GONE
                showSnackBar(message)
            })

        provincesViewModel.provinces.state.observe(viewLifecycleOwner, Observer { isLoading ->
            requireView().progress_bar.visibility = if (isLoading) View.VISIBLE else View.GONE
        })

        provincesViewModel.provinces.data.observe(viewLifecycleOwner, Observer { provinces ->
            requireView().progress_bar.visibility = View.GONE
            // Only the first emission fills the adapter, because an adapter that already has rows
            // after view recreation is not reloaded.
            if (adapter.itemCount == 0) adapter.add(provinces)
        })

        // Runs on every view creation, after the observers are attached.
        provincesViewModel.onLoadProvinces()
    }
}
