/*
 * Shows one product's name and banner image and embeds a producers list for that product as a
 * child fragment. The product arrives as a Parcelable under PRODUCT_ID in this fragment's
 * arguments and is read lazily on first use, which happens in onViewCreated. That method then
 * builds a Bundle of load type, product id and place name and hands it to a new ProducersFragment
 * placed in frame_layout.
 */
package com.brimeria.feitoemango.ui.product.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.ui.producers.ProducersFragment

/**
 * A simple [Fragment] subclass.
 */
class ProductDetailsFragment : Fragment() {

    companion object {
        const val PRODUCT_ID = "PRODUCT_ID"
        const val PROVINCE_NAME = "PROVINCE_NAME"
        /**
         * KEY_COUNTY holds the same string as PROVINCE_NAME, so reading either key returns the
         * same argument.
         */
        const val KEY_COUNTY = "PROVINCE_NAME"
        const val PRODUCT_NAME = "PRODUCT_NAME"
    }

    /**
     * arguments!! throws if the fragment was created without arguments; the product is read once
     * and then kept.
     */
    private val mProduct: Product by lazy {
        arguments!!.getParcelable<Product>(PRODUCT_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.product_details_fragment, container, false)
    }

    /**
     * Fills the name and banner, then hosts a ProducersFragment in frame_layout with the bundle
     * from producersArguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(R.id.tv_product_name).text = mProduct.name
        Glide.with(activity!!).load(mProduct.imageUrl).into(
            requireView().findViewById<ImageView>(R.id.img_banner)
        )

        // Using childFragmentManager ties the embedded list to this fragment's lifecycle, and
        // replace swaps out any fragment already in the frame.
        val fragment = ProducersFragment()
        fragment.arguments = producersArguments()
        childFragmentManager
            .beginTransaction()
            .replace(requireView().findViewById<FrameLayout>(R.id.frame_layout).id, fragment)
            .commit()
    }

    /**
     * Builds the arguments for ProducersFragment, under the keys it reads.
     */
    private fun producersArguments(): Bundle {

        // This is null when the fragment has no arguments, and an empty string when the key is
        // absent or holds null.
        val countyName = arguments?.getString(KEY_COUNTY, "")

        val bundle = Bundle()

        bundle.putInt(
            ProducersFragment.LOAD_TYPE,
            ProducersFragment.Companion.LoadType.LOAD_BY_PRODUCT_ID.value
        )

        bundle.putString(
            ProducersFragment.LOAD_KEY,
            mProduct.id.toString()
        )

        bundle.putString(PROVINCE_NAME, countyName)

        bundle.putInt(
            ProducersFragment.LOAD_TYPE,
            ProducersFragment.Companion.LoadType.LOAD_BY_PRODUCER_ID.value
        )

        bundle.putString(
            PROVINCE_NAME,
            mProduct.municipy
        )
        return bundle
    }

}
