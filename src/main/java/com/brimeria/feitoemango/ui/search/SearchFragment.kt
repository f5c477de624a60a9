/*
 * Runs a search and shows its results. A query starts from the keyboard's search key or from
 * picking a province in the spinner, and goes to the shared MainViewModel. Observers set up in
 * onActivityCreated react to the view model's search error, state and data LiveData: they drive
 * the progress bar, the no-results text and the adapter's contents. The fragment is itself the
 * adapter's click listener and sends producers and products to their detail screens. The province
 * spinner is usable only while the advanced-search box is checked.
 */
package com.brimeria.feitoemango.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Producer
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.extensions.hideKeyboard
import com.brimeria.feitoemango.extensions.showSnackBar
import com.brimeria.feitoemango.ui.MainViewModel
import com.brimeria.feitoemango.ui.product.details.ProductDetailsFragment
import com.brimeria.feitoemango.ui.producer.details.ProducerDetailsFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Implementing the function type lets the fragment pass itself as the adapter's click listener.
 */
class SearchFragment : Fragment(), (Any) -> Unit {

    private val mainViewModel by sharedViewModel<MainViewModel>()

    /**
     * Built on first use and then kept, so every view this fragment inflates reuses the same
     * adapter.
     */
    private val adapter: SearchAdapter by lazy {
        SearchAdapter(itemClickListener = this)
    }

    /**
     * Items that are neither Producer nor Product are ignored.
     */
    override fun invoke(item: Any) {
        when (item) {
            is Producer -> {
                handleProducerClick(item)
            }
            is Product -> {
                handleProductClick(item)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.search_fragment, container, false)

        // Only the search action is consumed, by returning true; other actions return false so
        // default handling goes on.
        v.findViewById<AppCompatEditText>(R.id.edt_search).setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                v.findViewById<View>(R.id.edt_search).hideKeyboard()
                startSearching(view.text)
                return@setOnEditorActionListener true
            }
            false
        }

        // Starts disabled; the checkbox listener below turns it on or off to match the box.
        v.findViewById<AppCompatSpinner>(R.id.spinner_provinces).isEnabled = false

        v.findViewById<AppCompatCheckBox>(R.id.cb_advanced_search).setOnCheckedChangeListener { _, isChecked ->
            v.findViewById<AppCompatSpinner>(R.id.spinner_provinces).isEnabled = isChecked
        }
        v.findViewById<AppCompatSpinner>(R.id.spinner_provinces)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                // Position 0 counts as no province, so selecting it, including the spinner's first
                // selection on layout, starts no search.
                if (position == 0)
                    return

                val edt = v.findViewById<AppCompatEditText>(R.id.edt_search)

                // With no text there is nothing to search for, so a province choice alone does
                // nothing.
                if (edt.text!!.toString().isEmpty())
                    return
                v.findViewById<View>(R.id.edt_search).hideKeyboard()
                // The selected entry's text is passed as the province.
                startSearching(edt.text.toString(), v.findViewById<AppCompatSpinner>(R.id.spinner_provinces).selectedItem.toString())

            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        v.findViewById<RecyclerView>(R.id.main_recycler_view).run {
            layoutManager = LinearLayoutManager(v.context)
            adapter = this@SearchFragment.adapter
        }
        return v

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mainViewModel.search.error.observe(viewLifecycleOwner, Observer { error ->
            requireView().findViewById<ProgressBar>(R.id.main_progress_bar).visibility = View.GONE
            showSnackBar(error)
        })

        // State true shows the progress bar and hides the no-results text; false hides the bar and
        // shows that text, which the data observer hides again if results come back.
        mainViewModel.search.state.observe(viewLifecycleOwner, Observer { state ->
            handleEmptyState(state.not())
            requireView().findViewById<ProgressBar>(R.id.main_progress_bar).visibility = if (state) View.VISIBLE else View.GONE
        })

        mainViewModel.search.data.observe(viewLifecycleOwner, Observer { result ->
            handleEmptyState(result.isEmpty())
            // Replaces the list's contents with the new results rather than appending them.
            adapter.add(result)
        })
    }

    private fun handleEmptyState(emptyList: Boolean) {
        if (emptyList) {
            val stateMessage = getString(R.string.no_results)
            requireView().findViewById<AppCompatTextView>(R.id.tv_state).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tv_state).text = stateMessage
            return
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_state).visibility = View.GONE

    }

    /**
     * The keyboard path passes no province, so the empty default is used. A query of only
     * whitespace is ignored. The old results are cleared before submitting, and the advanced flag
     * is read from the checkbox at that moment.
     */
    fun startSearching(query: CharSequence, province: String = "") {
        if (query.trim().isEmpty())
            return
        adapter.clearAll()
        mainViewModel.onSubmitQuery(query, province, requireView().findViewById<AppCompatCheckBox>(R.id.cb_advanced_search).isChecked)
    }

    private fun handleProductClick(product: Product) {

        val bundle = Bundle()

        bundle.putParcelable(ProductDetailsFragment.PRODUCT_ID, product)
        // A province name is added only when the spinner is off position 0, the same rule the
        // spinner listener uses.
        if (requireView().findViewById<AppCompatSpinner>(R.id.spinner_provinces).selectedItemPosition != 0)
            bundle.putString(ProductDetailsFragment.PROVINCE_NAME, requireView().findViewById<AppCompatSpinner>(R.id.spinner_provinces).selectedItem.toString())

        findNavController().navigate(R.id.action_searchFragment_to_productDetailsFragment, bundle)

    }

    private fun handleProducerClick(producer: Producer) {
        val bundle = Bundle()

        // The whole producer object goes into the bundle under the key the details screen reads.
        bundle.putParcelable(ProducerDetailsFragment.PRODUCER_KEY, producer)

        findNavController().navigate(R.id.action_searchFragment_to_producerDetailsFragment, bundle)
    }

}
