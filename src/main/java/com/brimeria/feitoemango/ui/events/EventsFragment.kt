/*
 * Lists events in a RecyclerView and opens the subscribe screen for a tapped event. The fragment
 * is its own click handler: the adapter calls invoke with the event, and invoke navigates with it
 * in a bundle. Once the activity exists, the fragment observes the view model's error,
 * loading-state and data streams, then asks for the load. Results then flow from the repository's
 * wrapper into a snackbar, the progress bar or the adapter.
 */
package com.brimeria.feitoemango.ui.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Event
import com.brimeria.feitoemango.extensions.setTitle
import com.brimeria.feitoemango.extensions.showSnackBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventsFragment :
    Fragment(),
    (Event) -> Unit {
    /**
     * Passes the event as a Parcelable under KEY to the subscribe destination.
     */
    override fun invoke(item: Event) {
        findNavController().navigate(R.id.subscribeFragment, Bundle().apply {
            putParcelable(KEY, item)
        })
    }

    companion object {
        const val KEY = "keyxyz"
    }

    private val eventsViewModel: EventsViewModel by viewModel()
    /**
     * Built on first use in onCreateView and kept for the fragment's lifetime, so a recreated view
     * reattaches the same adapter and its items.
     */
    private val adapter by lazy {
        EventsAdapter(mutableListOf(), itemClickListener = this)
    }

    override fun onResume() {
        super.onResume()
        setTitle(getString(R.string.destaques))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.list_layout, container, false)
            .apply {
                val recyclerView: RecyclerView = this.findViewById(R.id.recycler_view)
                recyclerView.adapter = adapter
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        eventsViewModel.events
            .error
            .observe(viewLifecycleOwner, Observer {
                showSnackBar(it)
            })

        eventsViewModel.events
            .state
            .observe(viewLifecycleOwner, Observer {
                // view!! holds because observers tied to viewLifecycleOwner get updates only while
                // that view exists.
                val progressBar: ProgressBar = view!!.findViewById(R.id.progress_bar)
                progressBar.visibility = if (it) View.VISIBLE else View.GONE
            })
        eventsViewModel.events.data.observe(viewLifecycleOwner, Observer {

            // An empty list keeps the progress bar shown, while any items hide it, whatever the
            // state stream last set.
            view!!.findViewById<ProgressBar>(R.id.progress_bar)
                .visibility = if (it.isEmpty()) View.VISIBLE else View.GONE

            adapter.add(it)
        })
        eventsViewModel.onLoadEvents()
    }
}
