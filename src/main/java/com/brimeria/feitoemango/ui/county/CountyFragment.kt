/*
 * Shows the counties of one province. The province name from the fragment arguments sets the
 * header label and image. The shared provinces view model loads the county list. Observers of its
 * county error, state and data streams drive the progress bar, a snackbar and the adapter. Tapping
 * a county opens the product listing with that county's name.
 */
package com.brimeria.feitoemango.ui.county

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.County
import com.brimeria.feitoemango.extensions.KEY_COUNTY
import com.brimeria.feitoemango.extensions.getProvinceIcon
import com.brimeria.feitoemango.extensions.showSnackBar
import com.brimeria.feitoemango.ui.provinces.CustomAdapter
import com.brimeria.feitoemango.ui.provinces.ProvincesViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is itself the adapter's click callback, so row clicks arrive in invoke.
 */
class CountyFragment : Fragment(), Function1<Any, Unit> {

    private val provincesViewModel: ProvincesViewModel by viewModel()

    /**
     * This throws if the fragment was created without arguments, and it is read on first use in
     * onActivityCreated.
     */
    private val provinceName by lazy { arguments!!.getString("provinceName") }
    private val adapter by lazy { CustomAdapter(clickListener = this) }

    /**
     * Any clicked item that is not a County causes a ClassCastException in the cast below.
     */
    override fun invoke(item: Any) {
        val bundle = Bundle()
        bundle.putString(KEY_COUNTY, (item as County).county)
        // The county name travels to the next screen under KEY_COUNTY.
        findNavController().navigate(R.id.action_countyFragment_to_listProdAdFragment, bundle)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.county_fragment, container, false)
        // The adapter is attached when the view is inflated, so the later data observer fills a
        // list that is already shown.
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // change label.
        requireView().findViewById<AppCompatTextView>(R.id.tv_province_name).text = provinceName

        // change image.
        requireView()
                .findViewById<ImageView>(R.id.img_province)
                .setImageResource(provinceName.getProvinceIcon(provinceName))

        // Every error hides the progress bar, and an empty message only hides it without showing a
        // snackbar.
        provincesViewModel.county.error.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            if (it.isNotEmpty()) {
                showSnackBar(it)
            }
        })

        provincesViewModel.county.state.observe(viewLifecycleOwner, Observer {
            // A true state shows the spinner and false hides it.
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = if (it) View.VISIBLE else View.GONE
        })

        provincesViewModel.county.data.observe(viewLifecycleOwner, Observer {
            // Data arriving also hides the spinner, in case no false state came before it.
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            adapter.add(it)
        })

        // The request is sent only after all three observers are registered on the view's
        // lifecycle.
        provincesViewModel.onLoadCounty(provinceName)
    }
}
