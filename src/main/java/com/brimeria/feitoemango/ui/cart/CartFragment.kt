/*
 * Collects a supplier registration form, packs it into a CartModel and passes it to the view
 * model's onSubmit, then reacts to what the view model reports back. Four LiveData streams are
 * observed in onViewCreated: a progress flag shows or hides a blocking dialog, error text opens a
 * plain alert, the product list fills the product spinner and enables the submit button, and a
 * submit status opens a success dialog whose OK button empties the text fields. The click listener
 * is set in onCreateView, and the view model results arrive later through the observers.
 */
package com.brimeria.feitoemango.ui.cart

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

class CartFragment : Fragment() {

    /**
     * Built lazily, so it is created on the first progress update, when the fragment has an
     * activity; one instance is reused so that dismiss hides the same dialog that show opened, and
     * the user cannot cancel it while waiting.
     */
    private val dialog: ProgressDialog by lazy {
        ProgressDialog(activity).apply {
            setCancelable(false)
            setMessage("Por favor aguarde...")
        }
    }

    /**
     * The Koin viewModel delegate resolves a CartViewModel scoped to this fragment.
     */
    internal val viewModel: CartViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.cart_fragment, container, false)

        // Every field is read when the button is clicked, so the model holds what is on screen at
        // that moment rather than values captured when the view was created.
        view.findViewById<MaterialButton>(R.id.btn_submit).setOnClickListener {
            val companyName = view.findViewById<EditText>(R.id.edt_company).text.toString()
            val nif = view.findViewById<EditText>(R.id.edt_nif).text.toString()

            val email = view.findViewById<EditText>(R.id.edt_email).text.toString()
            val phone = view.findViewById<EditText>(R.id.edt_phone).text.toString()
            val address = view.findViewById<EditText>(R.id.edt_address).text.toString()

            val county = view.findViewById<EditText>(R.id.edt_county).text.toString()
            val province = view.findViewById<AppCompatSpinner>(R.id.spinner_provinces).selectedItem.toString()

            val product = view.findViewById<AppCompatSpinner>(R.id.spinner_products).selectedItem.toString()
            // This is the zero-based position of the chosen entry in the list last delivered by
            // productsLiveData; for example, the third product gives 2.
            val productId = view.findViewById<AppCompatSpinner>(R.id.spinner_products).selectedItemPosition
            // Quantity must be a whole number: empty or non-numeric text is refused on the field.
            val quantity = view.findViewById<EditText>(R.id.edt_quantity).text.toString().toIntOrNull()
                ?: return@setOnClickListener view.findViewById<EditText>(R.id.edt_quantity).setError(getString(R.string.empty_field))
            // Reached only when quantity parsed as an Int: "12" gives 12, while blank, "12.5" or
            // "abc" stop earlier with an error on the field.
            val unit = view.findViewById<EditText>(R.id.edt_unit).text.toString()

            val service = view.findViewById<AppCompatSpinner>(R.id.spinner_services).selectedItem.toString()
            val pessoaContacto = view.findViewById<EditText>(R.id.edt_person).text.toString()

            // Arguments are positional, so they must follow CartModel's constructor order;
            // pessoaContacto goes second even though it is read last.
            viewModel.onSubmit(
                CartModel(
                    companyName,
                    pessoaContacto,
                    nif,
                    email,
                    phone,
                    address,
                    county,
                    province,
                    product,
                    productId,
                    quantity,
                    unit,
                    service
                )
            )
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity!! throws if the fragment is detached; the notice is shown each time the view is
        // created, including after a configuration change.
        AlertDialog.Builder(activity!!)
                .setCancelable(false)
                .setMessage("Manifeste a sua disponibilidade em fornecer bens e serviços aos órgãos de segurança e defesa nacional preenchendo o nosso formulário, a sua empresa sera adicionada a nossa base de dados de fornecedores para futuros concursos públicos de compras no mercado interno.")
                .setPositiveButton("OK") { _, _ -> }
                .create()
                .show()

        // Observing with viewLifecycleOwner ties each observer to this view, so observers are
        // removed when the view is destroyed and are not stacked when it is recreated.
        viewModel.progressBar.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t) {
                    dialog.show()
                } else {
                    dialog.dismiss()
                }
            }
        })

        // The message is passed through unchanged, including null.
        viewModel.errorLiveData.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) {
                android.app.AlertDialog.Builder(activity)
                        .setMessage(t)
                        .create()
                        .show()
            }
        })


        viewModel.productsLiveData.observe(viewLifecycleOwner, object : Observer<List<String>> {
            override fun onChanged(t: List<String>?) {
                // Submit is enabled whenever a product list arrives, whatever its contents.
                requireView().findViewById<MaterialButton>(R.id.btn_submit).isEnabled = true
                val spinner = requireView().findViewById<AppCompatSpinner>(R.id.spinner_products)
                spinner.adapter = ArrayAdapter(
                        context,
                        android.R.layout.simple_list_item_1,
                        android.R.id.text1,
                        t
                )
            }
        })


        // The dialog is shown for every emitted value; the Boolean itself is not inspected.
        viewModel.buyStatusLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                AlertDialog.Builder(activity!!)
                        .setTitle("Sucesso")
                        .setCancelable(false)
                        .setMessage("Dados enviados!")
                        .setPositiveButton("OK") { _, _ ->
                            requireView().findViewById<EditText>(R.id.edt_person).setText("")
                            // Only the EditText fields are cleared; the province, product and
                            // service spinners keep their selections for the next submission.
                            requireView().findViewById<EditText>(R.id.edt_company).setText("")
                            requireView().findViewById<EditText>(R.id.edt_nif).setText("")
                            requireView().findViewById<EditText>(R.id.edt_email).setText("")
                            requireView().findViewById<EditText>(R.id.edt_phone).setText("")
                            requireView().findViewById<EditText>(R.id.edt_county).setText("")
                            requireView().findViewById<EditText>(R.id.edt_address).setText("")
                            requireView().findViewById<EditText>(R.id.edt_quantity).setText("")
                            requireView().findViewById<EditText>(R.id.edt_unit).setText("")
                        }
                        .create()
                        .show()
            }
        })
    }
}
