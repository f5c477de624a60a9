/*
 * Shows the producers for one query, chosen by the fragment arguments, in a recycler backed by
 * ProducersAdapter. onViewCreated reads the arguments and observes the view model's three result
 * sources (by county, by product, by mun) plus a shared progress flag. It then starts exactly one
 * request, picked by LOAD_TYPE. Whichever source delivers data hides the progress bar and replaces
 * the adapter's list, while an error hides it and shows a snackbar. The fragment itself is the row
 * click listener and opens the producer details screen.
 */
package com.brimeria.feitoemango.ui.producers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Producer
import com.brimeria.feitoemango.extensions.KEY_SECTOR
import com.brimeria.feitoemango.extensions.setTitle
import com.brimeria.feitoemango.extensions.showSnackBar
import com.brimeria.feitoemango.ui.producer.details.ProducerDetailsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implementing the function type lets the fragment pass itself as the adapter's click listener;
 * see invoke.
 */
class ProducersFragment : Fragment(), (Producer) -> Unit {

    private val producersViewModel: ProducersViewModel by viewModel()

    /**
     * Lazy, so one adapter lives as long as the fragment and is attached again whenever its view
     * is rebuilt.
     */
    private val adapter: ProducersAdapter by lazy {
        ProducersAdapter(itemClickListener = this)
    }

    companion object {
        const val LOAD_KEP = "com.brimeria.feitoemangola.ui.producers.LOAD_KEP"
        const val LOAD_KEY = "com.brimeria.feitoemangola.ui.producers.LOAD_KEY"
        const val LOAD_TYPE = "com.brimeria.feitoemangola.ui.producers.PRODUCT_NAME"

        /**
         * Each value is the int a caller stores under LOAD_TYPE; onViewCreated compares against
         * these ints.
         */
        enum class LoadType (val value: Int){
            LOAD_BY_COUNTY(0),
            LOAD_BY_PRODUCT_ID(1),
            LOAD_BY_PRODUCER_ID(2)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.list_layout, container, false)

        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity)

        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // arguments!! throws if the fragment was opened without a bundle, and loadKey must also be
        // present or checkNotNull below throws IllegalStateException.
        val loadKey = arguments!!.getString(LOAD_KEY)

        val sectorKey = arguments!!.getString(KEY_SECTOR)
        // productKey and idMun both come from the "PROVINCE_NAME" argument and are null when it is
        // absent.
        val productKey = arguments!!.getString("PROVINCE_NAME")

        val idMun = arguments!!.getString("PROVINCE_NAME")

        checkNotNull(loadKey)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not doubled when it is recreated.
        producersViewModel.producersByCounty.error.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            showSnackBar(it)
        })

        producersViewModel.producersByProduct.error.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            showSnackBar(it)
        })

        producersViewModel.progressbar.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = if (it) View.VISIBLE else View.GONE
        })

        producersViewModel.producersByProduct.data.observe(viewLifecycleOwner, Observer {
            producersViewModel.progressbar.postValue(false)
            if (it != null) showData(it)
        })

        producersViewModel.producersByCounty.data.observe(viewLifecycleOwner, Observer {
            producersViewModel.progressbar.postValue(false)
            showData(it)
        })

        producersViewModel.producersByMun.error.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            showSnackBar(it)
        })

        producersViewModel.producersByMun.data.observe(viewLifecycleOwner, Observer {
            producersViewModel.progressbar.postValue(false)
            showData(it)
        })

        // getInt returns 0 when LOAD_TYPE is missing, which selects LOAD_BY_COUNTY.
        val loadType = arguments!!.getInt(LOAD_TYPE)


       if(loadType == LoadType.LOAD_BY_COUNTY.value) {
           // sectorKey!! means a county load also needs the KEY_SECTOR argument; only this branch
           // passes a title (the county key) to setTitle.
           producersViewModel.getProducersByCounty(loadKey,sectorKey!!)
           setTitle(loadKey)
       }else if(loadType == LoadType.LOAD_BY_PRODUCT_ID.value)
       {
           producersViewModel.getAllProducersByProductId(loadKey,productKey)
       }else{
           // Any other type (the product details' LOAD_BY_PRODUCER_ID) asks by product id and county.
           producersViewModel.getAllProducersByIdMun(loadKey,idMun)
       }
    }

    private fun showData(data: List<Producer>) {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        adapter.add(data)
    }


    /**
     * Passes the tapped producer as a Parcelable under PRODUCER_KEY to the details destination.
     */
    override fun invoke(producer: Producer) {
        val b = Bundle()
        b.putParcelable(ProducerDetailsFragment.PRODUCER_KEY, producer)
       findNavController().navigate(R.id.producerDetailsFragment,b)
    }
}
