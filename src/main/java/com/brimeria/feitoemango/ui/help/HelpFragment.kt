/*
 * Collects an investment-interest form and hands it to HelpViewModel for submission. On each
 * submit click it reads the text fields and spinner selections, builds a HelpModel and calls
 * onSubmit. The view model drives the screen back through LiveData: progressBar shows or hides a
 * blocking progress dialog, errorLiveData shows messages, productsLiveData and modalitiesLiveData
 * fill the two spinners and enable the submit button, and buyStatusLiveData opens a success dialog
 * that clears the text fields.
 */
package com.brimeria.feitoemango.ui.help

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.brimeria.feitoemango.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class HelpFragment : Fragment() {
    /**
     * Resolved through Koin's lazy viewModel delegate, so it is scoped to this fragment and
     * survives configuration changes.
     */
    internal val viewModel: HelpViewModel by viewModel()

    /**
     * Built lazily on first use and then reused for every show and dismiss. It cannot be
     * cancelled, so the user cannot close it while a request runs.
     */
    private val dialog by lazy {
        ProgressDialog(activity).apply {
            setCancelable(false)
            setMessage("Por favor aguarde...")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.help_fragment, container, false)
        // All values are read when the button is clicked, not when the view is created.
        view.findViewById<MaterialButton>(R.id.btn_submitp).setOnClickListener {
            val name = view.findViewById<EditText>(R.id.edt_companyp).text.toString()
            val nif = view.findViewById<EditText>(R.id.edt_nifp).text.toString()
            val email = view.findViewById<EditText>(R.id.edt_emailp).text.toString()
            val phone = view.findViewById<EditText>(R.id.edt_phonep).text.toString()
            val county = view.findViewById<EditText>(R.id.edt_countyp).text.toString()
            val address = view.findViewById<EditText>(R.id.edt_addressp).text.toString()
            val province = view.findViewById<AppCompatSpinner>(R.id.spinner_provincesp).
            selectedItem.toString()
            val product = view.findViewById<AppCompatSpinner>(R.id.spinner_productsp).selectedItem.toString()
            // This is the position in the spinner's list, not an id from the data source. Picking
            // the third product gives 2.
            val productId = view.findViewById<AppCompatSpinner>(R.id.spinner_productsp).selectedItemPosition
            // Like productId, this holds a spinner position.
            val modalityId = view.findViewById<AppCompatSpinner>(R.id.spinner_optionsp).selectedItemPosition
            // This is the only field that is checked. Blank or non-numeric text such as "1.000,50"
            // gives null, which sets an error on the field and returns before submitting. "1500"
            // gives 1500.0. Other fields pass through unchanged, even when empty.
            val valueInvest = view.findViewById<EditText>(R.id.edt_value_invest).text.toString().toDoubleOrNull()
                ?: return@setOnClickListener view.findViewById<EditText>(R.id.edt_value_invest).setError(getString(R.string.empty_field))
            val person = view.findViewById<EditText>(R.id.edt_personp).text.toString()
            // The arguments are positional and must follow the constructor order: the contact
            // person comes second, and address comes before county.
            val model = HelpModel(name, person,
                    nif, email, phone,address, county,province, product,
                    productId, modalityId, valueInvest)

            viewModel.onSubmit(model)
        }
        return view
    }

    /**
     * Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
     * registered again when it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs each time the view is created, including when the fragment returns from the back
        // stack.
        AlertDialog.Builder(activity!!)
                .setMessage("Manifeste interesse de realizar investimentos na fileira dos 54 bens da cesta básica e outros prioritários do PRODESI, Preencha o nosso formulário e o seu projecto será adicionado a nossa base de dados" +
                        "para futuros contactos.")
                .setPositiveButton("OK") { _, _ -> }
                .create().show()

        // true shows the shared progress dialog and false dismisses it.
        viewModel.progressBar.observe(viewLifecycleOwner, Observer<Boolean> { it ->
            if (it!!) {
                dialog.show()
            } else {
                dialog.dismiss()
            }
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer<String> {
            // Has no buttons, so the user closes it with back or by tapping outside.
            android.app.AlertDialog.Builder(activity).setMessage(it).create().show()
        })
        val productsObserver = Observer<List<String>> {
            // Each delivered list re-enables submit, so whichever of products or modalities arrives
            // first enables the button.
            requireView().findViewById<MaterialButton>(R.id.btn_submitp).isEnabled = true
            // Each emission replaces the adapter, which resets the selection to the first item.
            requireView().findViewById<AppCompatSpinner>(R.id.spinner_productsp).adapter = ArrayAdapter(requireContext(),
                    android.R.layout.simple_list_item_1, android.R.id.text1, it)
        }
        viewModel.productsLiveData.observe(viewLifecycleOwner, productsObserver)

        val modalitiesObserver = Observer<List<String>> {
            requireView().findViewById<MaterialButton>(R.id.btn_submitp).isEnabled = true
            requireView().findViewById<AppCompatSpinner>(R.id.spinner_optionsp).adapter = ArrayAdapter(requireContext(),
                    android.R.layout.simple_list_item_1, android.R.id.text1, it)
        }
        viewModel.modalitiesLiveData.observe(viewLifecycleOwner, modalitiesObserver)

        // The emitted Boolean is never checked, so every emission, true or false, opens this
        // dialog.
        val successObserver = Observer<Boolean> {
            AlertDialog.Builder(activity!!)
                    .setTitle("Sucesso")
                    .setCancelable(false)
                    .setMessage("Dados enviados!")
                    .setPositiveButton("OK") { _, _ ->
                        requireView().findViewById<EditText>(R.id.edt_personp).setText("");
                        // Only text fields are cleared; both spinners keep their current values.
                        requireView().findViewById<EditText>(R.id.edt_companyp).setText("");
                        requireView().findViewById<EditText>(R.id.edt_nifp).setText("");
                        requireView().findViewById<EditText>(R.id.edt_emailp).setText("");
                        requireView().findViewById<EditText>(R.id.edt_phonep).setText("");
                        requireView().findViewById<EditText>(R.id.edt_countyp).setText("");
                        requireView().findViewById<EditText>(R.id.edt_addressp).setText("");
                        requireView().findViewById<EditText>(R.id.edt_value_invest).setText("");
                    }
                    .create().show()
        }
        // Registered last, after the spinner observers, in the same onViewCreated pass.
        viewModel.buyStatusLiveData.observe(viewLifecycleOwner, successObserver)
    }
}
