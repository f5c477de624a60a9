/*
 * Shows the products of one county in a list. The county name comes from the fragment arguments
 * and is passed to MainViewModel.loadProductsByMun. The error, progress and data LiveData then
 * drive the progress bar, a snackbar and the contents of ProductsMAdapter. The fragment is also
 * the row click callback, and it opens the product details screen only when the CAN_CLICK argument
 * allows it.
 */
package com.brimeria.feitoemango.ui.products.municipy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.extensions.KEY_COUNTY
import com.brimeria.feitoemango.extensions.showSnackBar
import com.brimeria.feitoemango.ui.MainViewModel
import com.brimeria.feitoemango.ui.product.details.ProductDetailsFragment
import kotlinx.android.synthetic.main.fragment_pmunicipy.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Implementing (Product) -> Unit lets the fragment itself be handed to the adapter as its click
 * listener; the handling is in invoke.
 */
class PMunicipyFragment : Fragment(), (Product) -> Unit {

    companion object {
        const val LOAD_VALUE = "LOAD_VALUE"
        const val PARAM_TYPE = "PARAM_TYPE"
        const val CAN_CLICK = "CAN_CLICK"

        enum class ParamType(val value: Int) {
            TYPE_PRODUCER_ID(0),
            TYPE_SECTOR(1)
        }
    }

    private val mainViewModel: MainViewModel by viewModel()

    /**
     * Being lazy, one adapter and its list live as long as the fragment instance, so they are
     * reused when the view is recreated.
     */
    private val adapter: ProductsMAdapter by lazy {
        ProductsMAdapter(itemClickListener = this)
    }

    private val provinceName: String? by lazy {
        arguments!!.getString("provinceName")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_pmunicipy, container, false)
        view.mun_recycler_view.layoutManager = LinearLayoutManager(view.context)
        view.mun_recycler_view.adapter = adapter

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and are not stacked up across view recreations.
        mainViewModel.productsByMun.error.observe(viewLifecycleOwner, Observer { error ->
            requireView().findViewById<ProgressBar>(R.id.main_progress_bar).visibility = View.GONE

            showSnackBar(error)
        })

        // A null value counts as not showing, because only an exact true makes the bar visible.
        mainViewModel.progressBar.observe(viewLifecycleOwner, Observer { show ->
            requireView().findViewById<ProgressBar>(R.id.main_progress_bar).visibility =
                if (show == true) View.VISIBLE else View.GONE
        })

        mainViewModel.productsByMun.data.observe(viewLifecycleOwner, Observer { data ->

            requireView().findViewById<ProgressBar>(R.id.main_progress_bar).visibility = View.GONE

            adapter.add(data)
        })

        // Called after the observers are registered, so the results reach them; it runs again each
        // time onActivityCreated runs.
        mainViewModel.loadProductsByMun(receivedCountyName)
    }


    /**
     * A missing county argument becomes an empty string, which is still passed to the load call.
     */
    private val receivedCountyName: String by lazy {
        arguments?.getString(KEY_COUNTY) ?: ""
    }


    /**
     * Defaults to true when the key is absent, but the !! throws if the fragment has no arguments
     * bundle at all.
     */
    private val canClick: Boolean by lazy {
        arguments!!.getBoolean(CAN_CLICK, true)
    }

    override fun invoke(item: Product) {

        if (!canClick) {
            return
        }

        val bundle = Bundle()
        // The whole Product is passed as a Parcelable, stored under the PRODUCT_ID key.
        bundle.putParcelable(ProductDetailsFragment.PRODUCT_ID, item)
        findNavController().navigate(R.id.action_productsFragment_to_productDetailsFragment, bundle)
    }
}
