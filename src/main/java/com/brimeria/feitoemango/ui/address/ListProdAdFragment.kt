/*
 * Lists the products of one county and opens a product's details when a row is tapped. After the
 * view is created, the fragment observes the view model's productsByMun error, loading-state and
 * data streams. It then requests the products for the county name taken from the arguments, and
 * each data emission replaces the adapter's rows. The fragment itself is the adapter's click
 * listener.
 */
package com.brimeria.feitoemango.ui.address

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
import com.brimeria.feitoemango.extensions.KEY_COUNTY
import com.brimeria.feitoemango.extensions.setTitle
import com.brimeria.feitoemango.extensions.showSnackBar
import com.brimeria.feitoemango.ui.MainViewModel
import com.brimeria.feitoemango.ui.product.details.ProductDetailsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


/**
 * A simple [Fragment] subclass.
 */
class ListProdAdFragment : Fragment(), (Product) -> Unit {

    companion object{
        enum class  ParamType(val value: Int) {
            TYPE_PRODUCER_ID(0),
            TYPE_SECTOR(1),
            TYPE_MUN(2)
        }

        const val PARAM_TYPE = "PARAM_TYPE"
        const val LOAD_VALUE = "LOAD_VALUE"
        const val CAN_CLICK = "CAN_CLICK"

    }

    private var param1: String? = null
    private var param2: String? = null

    private val mainViewModel: MainViewModel by viewModel()


    /**
     * Lazy so that `this` can be passed as the click listener; as a fragment property, the adapter
     * and its rows outlive a recreated view.
     */
    private val adapter: LProductsAdapter by lazy {
         LProductsAdapter (
       itemClickListener = this)}




    /**
     * An absent key or missing arguments give an empty name, which is still sent to
     * loadProductsByMun.
     */
    private  val receivedCountyName: String by lazy {
        arguments?.getString(KEY_COUNTY) ?: "" }

    /**
     * Defaults to true, so rows stay clickable unless the caller passes CAN_CLICK as false.
     */
    private  val canClick: Boolean by lazy {
        arguments!!.getBoolean(CAN_CLICK, true)}


    /**
     * Called by the adapter on a row tap; the whole Product is passed as a Parcelable under
     * ProductDetailsFragment.PRODUCT_ID, not just an id.
     */
    override fun invoke(item: Product) {
        if(!canClick) return

        val bundle = Bundle()
        bundle.putParcelable(ProductDetailsFragment.PRODUCT_ID, item)
        findNavController().navigate(
            R.id.action_listProdAdFragment_to_productDetailsFragment, bundle)}

    private fun hasCounty() :Boolean = arguments!=null && arguments!!.containsKey(KEY_COUNTY)

    /**
     * The title is set on every resume: the county name when the key was passed, even if it is
     * empty, and otherwise the sectors string.
     */
    override fun onResume() {
        super.onResume()
        if (hasCounty()) setTitle(receivedCountyName)
        else setTitle(getString(R.string.sectores))}


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_list_prod_ad, container, false)

        root.findViewById<RecyclerView>(R.id.list_recycler_view).layoutManager = LinearLayoutManager(root.context)
        root.findViewById<RecyclerView>(R.id.list_recycler_view).adapter = adapter
        return root}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainViewModel.productsByMun.error.observe(viewLifecycleOwner, Observer {
            showSnackBar(it)
        })
        mainViewModel.productsByMun.state.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.list_progress_bar)
                .visibility = if(it) View.VISIBLE else View.GONE })

        // Each emission clears the shared progress flag and replaces the list; a null value leaves
        // the current rows in place.
        mainViewModel.productsByMun.data.observe(viewLifecycleOwner, Observer {
            mainViewModel.progressBar.postValue(false)
            it?.let{ list -> adapter.add(list) }})

        mainViewModel.loadProductsByMun(receivedCountyName) }

}
