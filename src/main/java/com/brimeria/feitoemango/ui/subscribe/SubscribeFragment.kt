/*
 * Collects a name, phone, province and subscription type for the one event passed in the fragment
 * arguments. It validates them and hands a Subscription to EventsViewModel.onSubscribeToEvent. The
 * view model's subscribeToEvent exposes state, error and data LiveData, which onViewCreated
 * observes. They toggle a progress dialog, show errors as toasts, and show the result message in a
 * dialog whose OK button returns to the previous screen, as Cancel also does.
 */
package com.brimeria.feitoemango.ui.subscribe

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Event
import com.brimeria.feitoemango.data.models.Subscription
import com.brimeria.feitoemango.extensions.setTitle
import com.brimeria.feitoemango.extensions.showToastLong
import com.brimeria.feitoemango.ui.events.EventsViewModel
import com.brimeria.feitoemango.ui.events.EventsFragment

import kotlinx.android.synthetic.main.subscribe_fragment.*
import kotlinx.android.synthetic.main.subscribe_fragment.view.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscribeFragment : Fragment() {

    /**
     * Read lazily from the arguments under EventsFragment.KEY on first use (the title in onResume
     * or a submission); throws if the fragment was created without arguments.
     */
    private val event: Event by lazy {
        arguments!!.getParcelable<Event>(EventsFragment.KEY)
    }

    /**
     * ProgressDialog.show creates the dialog already displayed, so the first access shows it
     * whether the first loading state is true or false; later show or dismiss calls act on that
     * same instance.
     */
    private val progressBar: ProgressDialog by lazy {
        ProgressDialog.show(activity, "", "Por favor aguarde...")
    }

    private val eventsViewModel: EventsViewModel by viewModel()

    override fun onResume() {
        super.onResume()
        setTitle(event.title)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.subscribe_fragment, container, false)
        view.btn_subscribe.setOnClickListener {
            onSubscribeClicked()
        }
        view.btn_cancel.setOnClickListener {
            findNavController().navigateUp()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to the fragment's lifecycle, so updates arrive only while it is
        // started and stop once it is destroyed.
        eventsViewModel.subscribeToEvent.state.observe(
            this,
            Observer<Boolean> { isLoading -> if(isLoading) progressBar.show() else progressBar.dismiss() })
        eventsViewModel.subscribeToEvent.error.observe(
            this,
            Observer<String> { error ->
                showToastLong(error)
            })
        // On success, the dialog's OK button pops back to the previous destination.
        eventsViewModel.subscribeToEvent.data.observe(
            this,
            Observer<String> { message ->
                AlertDialog.Builder(activity!!)
                    .setMessage(message)
                    .setPositiveButton("OK",DialogInterface.OnClickListener { di, i ->
                        findNavController().navigateUp()
                    })
                    .create().show()
            })
    }


    /**
     * Checks run in order and stop at the first failure. A blank name or phone (whitespace only
     * counts as blank) sets an error on that field, and a spinner left at position 0 shows a
     * toast. For example, a name of "  " marks the name field and nothing is sent.
     */
    private fun onSubscribeClicked() {
        val name = edt_name.text.toString()
        val phone = edt_phone_number.text.toString()
        val province = spinner_provinces.selectedItem.toString()
        val level = spinner_subscribe_as.selectedItem.toString()

        if (name.trim().isEmpty()) {
            edt_name.error = getString(R.string.empty_field)
            return
        }
        if (phone.trim().isEmpty()) {
            edt_phone_number.error = getString(R.string.empty_field)
            return
        }
        if (spinner_provinces.selectedItemPosition == 0) {
            showToastLong("Selecione a Provícia!")
            return
        }
        if (spinner_subscribe_as.selectedItemPosition == 0) {
            showToastLong("Selecione o tipo de subscrição!")
            return
        }

        // The untrimmed texts and the spinner labels are passed through as they are, keyed by the
        // event's id.
        val subscription = Subscription(event.id, name, phone, province, level)

        eventsViewModel.onSubscribeToEvent(subscription)
    }
}
