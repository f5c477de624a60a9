/*
 * Shows one producer's details. The Producer comes from the fragment arguments. Its company name
 * becomes the title, and its id drives both the detail load through the view model and a child
 * products list. Three observers on the view model's producer wrapper split the work: state
 * toggles the progress bar, error hides it and may show a snackbar, and data fills the text fields
 * and reveals the detail layout. The observers are attached before the load is requested.
 */
package com.brimeria.feitoemango.ui.producer.details

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Producer
import com.brimeria.feitoemango.extensions.setTitle
import com.brimeria.feitoemango.extensions.showSnackBar
import com.brimeria.feitoemango.ui.products.ProductsFragment
import com.brimeria.feitoemango.util.NavigatorHelper

import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("PLUGIN_WARNING")
class ProducerDetailsFragment : Fragment() {


    private val producerDetailsViewModel: ProducerDetailsViewModel by viewModel()

    /**
     * Read on first use. arguments!! throws if the fragment was created without a Bundle, so
     * callers must put the Producer under PRODUCER_KEY.
     */
    private val producer : Producer by lazy {

        arguments!!.getParcelable<Producer>(PRODUCER_KEY)


    }



    companion object {
        const val PRODUCER_KEY = "com.brimeria.feitoemangola.ui.producer.details.KPRODUCER_KEYSSSJJSS"
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.producer_details_fragment, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)




        setTitle(producer.companyName)

        // Any error hides the spinner, but only a non-empty message shows a snackbar, so an empty
        // string just clears the loading indicator.
        producerDetailsViewModel.producer.error.observe(this, Observer {
            view!!.findViewById<ProgressBar>(R.id.details_progress).visibility = View.GONE
            if (it.isNotEmpty()) {
                showSnackBar(it)
            }
        })

        producerDetailsViewModel.producer.state.observe(this, Observer {
            view!!.findViewById<ProgressBar>(R.id.details_progress).visibility =
                if (it) View.VISIBLE else View.GONE
        })

        producerDetailsViewModel.producer.data.observe(this, Observer {
            view!!.findViewById<ProgressBar>(R.id.details_progress).visibility =
                    View.GONE


            view!!.findViewById<AppCompatTextView>(R.id.phone_number).text =
                it.phoneNumber

            view!!.findViewById<AppCompatTextView>(R.id.province).text =
                it.province

            view!!.findViewById<AppCompatTextView>(R.id.county).text =
                it.county

            view!!.findViewById<AppCompatTextView>(R.id.commune).text =
                it.commune

            // The detail block is made visible only here, after the fields are filled.
            view!!.findViewById<LinearLayout>(R.id.detail_layout).visibility =
                View.VISIBLE


        })

        // The id goes out as a String, and the view model converts it back with toInt.
        producerDetailsViewModel.onLoadProducerDetail(producer.id.toString())

        val productsFragment = ProductsFragment()

        productsFragment.arguments =
            NavigatorHelper.dataToProductsFragment(ProductsFragment.Companion.ParamType.TYPE_PRODUCER_ID, producer.id.toString(), false)

        // Using the child fragment manager ties the products list to this fragment's lifecycle.
        // view!! relies on onCreateView having returned a view.
        childFragmentManager.beginTransaction().replace(view!!.findViewById<FrameLayout>(R.id.frame_layout).id, productsFragment).commit()
    }

}
