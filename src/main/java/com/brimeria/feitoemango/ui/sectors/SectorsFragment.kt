/*
 * Shows the sector list for an optional county passed in the arguments and opens the next screen
 * when a sector is tapped. onCreateView attaches the adapter, and onViewCreated then observes the
 * view model's sectors error, state and data before asking it to load. The fragment is itself the
 * adapter's click callback. If the arguments hold a county, a tap goes to the producers screen;
 * otherwise it goes to the products screen.
 */
package com.brimeria.feitoemango.ui.sectors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Sector
import com.brimeria.feitoemango.extensions.KEY_COUNTY
import com.brimeria.feitoemango.extensions.KEY_SECTOR
import com.brimeria.feitoemango.extensions.setTitle
import com.brimeria.feitoemango.extensions.showSnackBar
import com.brimeria.feitoemango.ui.MainViewModel
import com.brimeria.feitoemango.ui.producers.ProducersFragment
import com.brimeria.feitoemango.ui.products.ProductsFragment
import com.brimeria.feitoemango.util.NavigatorHelper
import kotlinx.android.synthetic.main.sectors_fragment.*
import kotlinx.android.synthetic.main.sectors_fragment.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implementing the function type lets the fragment be passed straight to SectorsAdapter as its
 * click callback.
 */
class SectorsFragment : Fragment(), (Sector) -> Unit {

    private val mainViewModel: MainViewModel by viewModel()
    /**
     * The adapter is held by the fragment, not the view, so the same instance and its list are
     * attached again if the view is recreated.
     */
    private val adapter: SectorsAdapter by lazy {
        SectorsAdapter(this)
    }

    /**
     * Falls back to an empty string, but hasCounty only checks whether the key exists, so a county
     * key stored with a null value still counts as having a county.
     */
    private val receivedCountyName:String by lazy {
        arguments?.getString(KEY_COUNTY) ?: ""
    }

    override fun invoke(sector: Sector) {

        // For example, with KEY_COUNTY set, the bundle loads producers by county, holding the
        // sector id as a string and the county name as the load key.
        if (hasCounty()){
            val bundle = Bundle()
            bundle.putInt(ProducersFragment.LOAD_TYPE, ProducersFragment.Companion.LoadType.LOAD_BY_COUNTY.value)
            bundle.putString(KEY_SECTOR,sector.id.toString())
            bundle.putString(ProducersFragment.LOAD_KEY,receivedCountyName)
            findNavController().navigate(R.id.action_sectorsFragment_to_producersFragment,bundle)

        }else{

            val bundle: Bundle = NavigatorHelper.dataToProductsFragment(ProductsFragment.Companion.ParamType.TYPE_SECTOR,sector,true)
            findNavController().navigate(R.id.action_sectorsFragment_to_productsFragment,bundle)
        }


    }

    private fun hasCounty():Boolean{
        return arguments?.containsKey(KEY_COUNTY) ?:false
    }

    override fun onResume() {
        super.onResume()
        // The title is set in onResume so it is restored whenever the fragment becomes visible
        // again.
        if (hasCounty()){
            setTitle(receivedCountyName)
        }else{
            setTitle(getString(R.string.sectores))
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.sectors_fragment, container, false)
        view.recycler_view.layoutManager= LinearLayoutManager(view.context)
        view.recycler_view.adapter=adapter

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Observers use viewLifecycleOwner so they stop when the view is destroyed, even though
        // the fragment lives on.
        mainViewModel.sectors.error.observe(viewLifecycleOwner, Observer {
            showSnackBar(it)
        })

        mainViewModel.sectors.state.observe(viewLifecycleOwner, Observer {

            if (it) {progress_bar.visibility=View.VISIBLE}
            else
            {progress_bar.visibility=View.GONE}

        })

        mainViewModel.sectors.data.observe(viewLifecycleOwner, Observer {
            // Clears the view model's progressBar flag whenever sector data arrives; this flag is
            // separate from sectors.state, which drives this screen's progress bar.
            mainViewModel.progressBar.postValue(false)
            // A null emission is ignored and leaves the current rows in place.
            it?.apply {
                adapter.addAll(this)
            }
        })
        // Called after the observers are registered and again on each view creation, passing an
        // empty string when no county was given.
        mainViewModel.loadSectors(receivedCountyName)

    }

}
