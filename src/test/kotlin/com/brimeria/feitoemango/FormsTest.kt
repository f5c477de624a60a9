/*
 * Fills the supplier and investment forms reached from the bottom navigation, sends them to the
 * catalogue server and checks what it stored: the company first, then an order or investment that
 * refers to the company's new id. Each form opens behind a dialog whose positive button must be
 * pressed, then waits for spinners filled from the server and for the submit button to become
 * enabled. Other tests cover empty numeric fields and a submit that fails while the server is
 * stopped.
 */
package com.brimeria.feitoemango

import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** J9 (supplier form) and J10 (investment form): the company first, then the order or investment. */
class FormsTest : AppTest() {
    /**
     * Selecting the bottom item shows a dialog first, dismissed with its positive button. The
     * spinners have no adapter and submit stays disabled until the server's lists arrive, hence
     * the wait.
     */
    private fun open(item: Int, submit: Int, spinners: List<Int>) {
        launch()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the server's spinners") { spinners.all { find<Spinner>(it).adapter != null } && find<TextView>(submit).isEnabled }
    }

    private fun type(values: Map<Int, String>) = values.forEach { (id, value) -> find<EditText>(id).setText(value) }

    /**
     * After the success dialog is confirmed every typed field must read empty again, ready for a
     * new entry.
     */
    private fun submitAndConfirm(submit: Int, fields: Collection<Int>) {
        find<TextView>(submit).performClick()
        waitFor("the success dialog") { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Sucesso", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        fields.forEach { assertEquals("", text(it)) }
    }

    /**
     * What the server must store for the typed company; LUANDA comes from spinner position 11, and
     * the server's own id key is removed before comparing.
     */
    private val company = mapOf("nome" to "Agro Sol", "nif" to "5417000111", "nome_pessoa_contacto" to "Rui Neto",
        "telefone" to "923444555", "email" to "rui@agrosol.ao", "endereco" to "Rua 1", "provincia" to "LUANDA",
        "municipio" to "Viana")

    /** Types [fields], picks LUANDA, sends and confirms the form, and checks the company the server saved. */
    private fun sendCompany(fields: Map<Int, String>, provinces: Int, submit: Int): Map<String, String> {
        type(fields)
        find<Spinner>(provinces).setSelection(11)
        submitAndConfirm(submit, fields.keys)
        // Subtracting id compares the rest; the whole map, id included, is returned so the
        // follow-up record can be checked against it.
        return server.companies.last().also { assertEquals(company, it - "id") }
    }

    @Test
    fun supplierFormSendsTheCompanyThenTheOrder() {
        open(R.id.cartFragment, R.id.btn_submit, listOf(R.id.spinner_products))
        // The product spinner holds six entries once loaded.
        assertEquals(6, find<Spinner>(R.id.spinner_products).adapter.count)
        val fields = mapOf(R.id.edt_company to "Agro Sol", R.id.edt_nif to "5417000111", R.id.edt_person to "Rui Neto",
            R.id.edt_phone to "923444555", R.id.edt_email to "rui@agrosol.ao", R.id.edt_address to "Rua 1",
            R.id.edt_county to "Viana", R.id.edt_quantity to "40", R.id.edt_unit to "kg")
        // Position 1 picks the product whose id, 1, the order must carry.
        find<Spinner>(R.id.spinner_products).setSelection(1)
        val saved = sendCompany(fields, R.id.spinner_provinces, R.id.btn_submit)
        // The order refers to the company by the id the server just assigned, so the company is
        // saved before the order; servico is sent though nothing was typed for it.
        assertEquals(mapOf("servico" to "Fornecimento de bens", "id_empresa" to saved["id"], "id_produto" to "1",
            "quantidade" to "40", "unidade" to "kg"), server.orders.last())
    }

    @Test
    fun investmentFormSendsTheCompanyThenTheInvestment() {
        open(R.id.helpFragment, R.id.btn_submitp, listOf(R.id.spinner_productsp, R.id.spinner_optionsp))
        // Position 1 of the options reads Parceria, and position 2, chosen below, is sent as
        // Id_modalidade 2.
        assertEquals("Parceria", find<Spinner>(R.id.spinner_optionsp).adapter.getItem(1))
        val fields = mapOf(R.id.edt_companyp to "Agro Sol", R.id.edt_nifp to "5417000111", R.id.edt_personp to "Rui Neto",
            R.id.edt_phonep to "923444555", R.id.edt_emailp to "rui@agrosol.ao", R.id.edt_addressp to "Rua 1",
            R.id.edt_countyp to "Viana", R.id.edt_value_invest to "150000.5")
        find<Spinner>(R.id.spinner_optionsp).setSelection(2)
        val saved = sendCompany(fields, R.id.spinner_provincesp, R.id.btn_submitp)
        // Id_Produto goes as 0 with the product spinner left untouched, and the amount keeps its
        // decimal part as typed. Key spellings are the server's and must stay exact.
        assertEquals(mapOf("Id_Empresa" to saved["id"], "Id_modalidade" to "2", "Id_Produto" to "0",
            "Valor_Inestimento" to "150000.5"), server.investments.last())
    }

    @Test
    fun emptyNumbersAreRefusedOnTheField() {
        open(R.id.cartFragment, R.id.btn_submit, listOf(R.id.spinner_products))
        val orders = server.orders.size
        // Submitting with nothing typed must mark the quantity field and send no order.
        find<TextView>(R.id.btn_submit).performClick()
        idle()
        assertEquals("Campo obrigatório", find<EditText>(R.id.edt_quantity).error.toString())
        assertEquals(orders, server.orders.size)

        // Opening the investment form relaunches the activity within the same test.
        open(R.id.helpFragment, R.id.btn_submitp, listOf(R.id.spinner_productsp, R.id.spinner_optionsp))
        val investments = server.investments.size
        find<TextView>(R.id.btn_submitp).performClick()
        idle()
        assertEquals("Campo obrigatório", find<EditText>(R.id.edt_value_invest).error.toString())
        assertEquals(investments, server.investments.size)
    }

    @Test
    fun failedSubmitShowsTheFailureInADialog() {
        open(R.id.cartFragment, R.id.btn_submit, listOf(R.id.spinner_products))
        // These two fields are enough to get past the form's checks, since the failure asserted
        // below comes from the connection.
        type(mapOf(R.id.edt_company to "Agro Sol", R.id.edt_quantity to "1"))
        val companies = server.companies.size
        // Stopped only after the spinners loaded; finally restarts it before the asserts, so a
        // failed wait still leaves the server up for other tests.
        server.stop()
        try {
            find<TextView>(R.id.btn_submit).performClick()
            waitFor("the error dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        } finally {
            server.start()
        }
        assertEquals("Falha de conexão. Verifique a sua internet e tente novamente!",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // The company count stays unchanged, so no part of the form reached the server.
        assertEquals("nothing arrived", companies, server.companies.size)
    }
}
