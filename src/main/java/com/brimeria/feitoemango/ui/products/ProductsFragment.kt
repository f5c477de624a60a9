/*
 * Shows a list of products in a RecyclerView, loaded by one of three criteria that the fragment
 * arguments select. The PARAM_TYPE int chooses the criterion: a Sector parcelable or a producer id
 * string stored under LOAD_VALUE, or a county name stored under KEY_COUNTY. onCreateView builds
 * the list. onActivityCreated subscribes to the view model's progress, data and error LiveData and
 * then starts the matching load. Tapping a row opens product details unless CAN_CLICK is false.
 */
package com.brimeria.feitoemango.ui.products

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
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.data.models.Sector
import com.brimeria.feitoemango.extensions.KEY_COUNTY
import com.brimeria.feitoemango.extensions.setTitle
import com.brimeria.feitoemango.extensions.showSnackBar
import com.brimeria.feitoemango.ui.MainViewModel
import com.brimeria.feitoemango.ui.product.details.ProductDetailsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

// The fragment itself serves as the adapter's item click listener.
class ProductsFragment : Fragment(), (Product) -> Unit {

    companion object {

        /**
         * The value of each constant is compared with the int under PARAM_TYPE; since
         * Bundle.getInt returns 0 for a missing key, absent arguments fall into TYPE_PRODUCER_ID.
         */
        enum class ParamType(val value: Int) {
            TYPE_PRODUCER_ID(0), TYPE_SECTOR(1), TYPE_MUN(2);
        }

        const val PARAM_TYPE = "PARAM_TYPE"
        /**
         * The type stored under this key depends on PARAM_TYPE: a Sector for TYPE_SECTOR and a
         * String for TYPE_PRODUCER_ID, while TYPE_MUN ignores it.
         */
        const val LOAD_VALUE = "LOAD_VALUE"

        const val CAN_CLICK = "CAN_CLICK"
    }

    private val mainViewModel: MainViewModel by viewModel()

    private val adapter: ProductsAdapter by lazy { ProductsAdapter(itemClickListener = this) }

    /**
     * This falls back to an empty string when the county key or the arguments are missing, and
     * that value is passed straight to the municipality load.
     */
    private val receivedCountyName: String by lazy { arguments?.getString(KEY_COUNTY) ?: "" }

    /**
     * Being lazy, this is read only in the producer branch, but it throws if the arguments are
     * null.
     */
    private val producerId: String? by lazy { arguments!!.getString(LOAD_VALUE) }

    private val canClick: Boolean by lazy { arguments!!.getBoolean(CAN_CLICK, true) }

    /**
     * Receives the tapped row from the adapter and passes the whole Product parcelable, not an id,
     * under PRODUCT_ID.
     */
    override fun invoke(item: Product) {
        if (!canClick) return

        val bundle = Bundle()
        bundle.putParcelable(ProductDetailsFragment.PRODUCT_ID, item)
        findNavController().navigate(
            R.id.action_productsFragment_to_productDetailsFragment, bundle
        )
    }

    private fun hasCounty(): Boolean {
        return arguments?.containsKey(KEY_COUNTY) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.products_fragment, container, false)

        view.findViewById<RecyclerView>(R.id.main_recycler_view).let {
            it.layoutManager = LinearLayoutManager(view.context)
        }

        view.findViewById<RecyclerView>(R.id.main_recycler_view).adapter = adapter

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Every data and error observer hides the spinner, so whichever load finishes,
        // successfully or not, clears it; viewLifecycleOwner detaches them when the view is
        // destroyed.
        mainViewModel.productsByProducerId.error.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.main_progress_bar).visibility = View.GONE
            showSnackBar(it)
        })
        mainViewModel.productsBySector.error.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.main_progress_bar).visibility = View.GONE
            showSnackBar(it)
        })


        mainViewModel.progressBar.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.main_progress_bar).visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
        })

        mainViewModel.productsByProducerId.data.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.main_progress_bar).visibility = View.GONE
            adapter.add(it)
        })

        mainViewModel.productsBySector.data.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.main_progress_bar).visibility = View.GONE
            adapter.add(it)
        })

        mainViewModel.productsByMun.error.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.main_progress_bar).visibility = View.GONE
            showSnackBar(it)
        })

        mainViewModel.productsByMun.data.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.main_progress_bar).visibility = View.GONE
            adapter.add(it)
        })

        // A PARAM_TYPE that matches no ParamType value starts no load, so the list stays empty.
        val paramType = arguments!!.getInt(PARAM_TYPE)
        if (paramType == ParamType.TYPE_SECTOR.value) {
            // Both the arguments and the Sector must be present, or the !! operators throw.
            val sector = arguments!!.getParcelable<Sector>(LOAD_VALUE)!!
            setTitle(sector.name)
            mainViewModel.getProductsBySector(sector.id)
        } else if (paramType == ParamType.TYPE_PRODUCER_ID.value) {
            mainViewModel.loadByProducerId(producerId!!)
        } else if (paramType == ParamType.TYPE_MUN.value) {
            mainViewModel.loadProductsByMun(receivedCountyName)
        }
    }
}
