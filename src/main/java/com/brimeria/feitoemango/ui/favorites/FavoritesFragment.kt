/*
 * Shows the saved favorites, a mix of products and producers, and lets the user open or remove
 * them. Taps reach invoke, which picks the details screen by the item's type. Long presses open a
 * dialog whose single choice removes the item from the repository through the view model and from
 * the adapter at once. After the activity exists, the fragment observes the favorites list,
 * toggles an empty-state text and replaces the adapter contents, then requests the load.
 */
package com.brimeria.feitoemango.ui.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Producer
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.extensions.setTitle
import com.brimeria.feitoemango.extensions.showToast
import com.brimeria.feitoemango.ui.product.details.ProductDetailsFragment
import com.brimeria.feitoemango.ui.producer.details.ProducerDetailsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoritesFragment : Fragment(), (Any) -> Unit {
    /**
     * Items that are neither Product nor Producer fall through both checks and trigger no
     * navigation.
     */
    override fun invoke(item: Any) {

        if (item is Product) {
            val bundle = Bundle().apply {
                // Each destination screen reads the item back by its own key.
                putParcelable(
                    ProductDetailsFragment.PRODUCT_ID,
                    item
                )
            }
            findNavController().navigate(
                R.id.action_favoritesFragment_to_productDetailsFragment,
                bundle
            )
            return
        }
        if (item is Producer) {
            val bundle = Bundle().apply {
                putParcelable(
                    ProducerDetailsFragment.PRODUCER_KEY,
                    item
                )
            }
            findNavController().navigate(
                R.id.action_favoritesFragment_to_producerDetailsFragment,
                bundle
            )
            return
        }
    }

    /**
     * Supplies the dialog title: the company name for a producer, the name for a product, and an
     * empty string otherwise.
     */
    private fun getItemTitle(
        item: Any
    ): String {
        return when (item) {
            is Producer -> item.companyName
            is Product -> item.name
            else -> ""
        }
    }

    private fun onLongClick(item: Any) {
        val itemTitle = getItemTitle(item)
        val choices = arrayOf(getString(R.string.remover))
        // The activity and context are forced non-null, so this runs only while the fragment is
        // attached. Choosing the dialog's one entry removes the item.
        AlertDialog.Builder(activity!!)
            .setTitle(itemTitle)
            .setAdapter(
                ArrayAdapter(
                    context!!,
                    android.R.layout.simple_list_item_1,
                    android.R.id.text1,
                    choices
                )
            ) { _, _ ->
                favoritesViewModel.onRemoveFavorite(item)
                // Removing from the adapter directly animates the single row out without waiting
                // for a new list from the repository.
                adapter.remove(item)
                showToast(getString(R.string.removido))
            }
            .create()
            .show()
    }

    private val favoritesViewModel: FavoritesViewModel by viewModel()
    /**
     * Lazy, so the long-click lambda that reaches favoritesViewModel and the adapter is built on
     * first use in onCreateView.
     */
    private val adapter by lazy {
        FavoritesAdapter(itemClickListener = this,
            itemLongClickListener = { onLongClick(it) })
    }

    override fun onResume() {
        super.onResume()
        setTitle(getString(R.string.favoritos))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.favorites_fragment, container, false)
            .apply {
                val recyclerView: RecyclerView = this.findViewById(R.id.recycler_view)
                recyclerView.adapter = adapter
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        favoritesViewModel.favorites.data.observe(viewLifecycleOwner, Observer {
            // The state text shows only for an empty list. Every update replaces the adapter
            // contents through add(items).
            view!!
                .findViewById<AppCompatTextView>(R.id.tv_state)
                .visibility = if (it.isEmpty()) View.VISIBLE else View.GONE

            adapter.add(it)
        })
        favoritesViewModel.onLoadFavorites()
    }
}
