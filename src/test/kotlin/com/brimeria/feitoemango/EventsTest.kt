/*
 * Opens the events screen from the options menu and the sign-up form from a row's subscribe
 * button, then checks what the form sends to the catalogue server and how it refuses incomplete
 * input. Sign-ups are counted from the size before submitting, because the server's list is shared
 * by every test.
 */
package com.brimeria.feitoemango

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J8: the events list, and signing up to one. */
class EventsTest : AppTest() {
    /**
     * The subscribe button, not the row itself, opens the form, titled with the event name in
     * lower case.
     */
    private fun openSignUp() {
        launch()
        shadowOf(activity).clickMenuItem(R.id.eventsFragment)
        idle()
        assertEquals("Destaques", title)
        val events = find<RecyclerView>(R.id.recycler_view)
        // The subtitle joins the description and the date on two lines.
        assertEquals("Mostra de produtores nacionais\nData: 2027-03-12", text(R.id.tv_subtitle, rows(events)[0]))
        tapRow(events, "Feira do campo", R.id.btn_subscribe)
        assertEquals(R.id.subscribeFragment, destination)
        assertEquals("feira do campo", title)
    }

    /**
     * Spinner arguments are positions: in this data 11 gives LUANDA and 1 gives Produtor, as the
     * first test confirms, while 0 counts as no choice.
     */
    private fun fill(name: String, phone: String, province: Int, type: Int) {
        find<EditText>(R.id.edt_name).setText(name)
        find<EditText>(R.id.edt_phone_number).setText(phone)
        find<Spinner>(R.id.spinner_provinces).setSelection(province)
        find<Spinner>(R.id.spinner_subscribe_as).setSelection(type)
        find<View>(R.id.btn_subscribe).performClick()
        idle()
    }

    @Test
    fun signUpIsSentAndConfirmed() {
        openSignUp()
        val before = server.signUps.size
        fill("Ana Lopes", "923111222", 11, 1)
        waitFor("the server's message") { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Inscrição efectuada com sucesso", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // drop(before) leaves only what this test added; single fails if the form sent none or
        // more than one.
        val signUp = server.signUps.drop(before).single()
        // The body carries the event id 1 with the typed fields and the labels of the chosen
        // spinner entries, not their positions.
        assertEquals(mapOf("id_evento" to "1", "nome" to "Ana Lopes", "telefone" to "923111222", "provincia" to "LUANDA",
            "tipoinscricao" to "Produtor"), signUp.entrySet().associate { it.key to it.value.asString })
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming the dialog returns to the events list.
        assertEquals(R.id.eventsFragment, destination)
    }

    @Test
    fun formRefusesMissingFieldsAndCancelGoesBack() {
        openSignUp()
        val before = server.signUps.size
        // A lone space is refused like an empty name.
        fill(" ", "923111222", 11, 1)
        assertEquals("Campo obrigatório", find<EditText>(R.id.edt_name).error)
        fill("Ana", "", 11, 1)
        assertEquals("Campo obrigatório", find<EditText>(R.id.edt_phone_number).error)
        fill("Ana", "923111222", 0, 1)
        // A missing province is reported by toast, not on a field.
        assertEquals("Selecione a Provícia!", ShadowToast.getTextOfLatestToast())
        fill("Ana", "923111222", 11, 0)
        assertEquals("Selecione o tipo de subscrição!", ShadowToast.getTextOfLatestToast())
        // The pause gives any stray request time to reach the server before the counts are
        // compared.
        Thread.sleep(200)
        idle()
        assertEquals(before, server.signUps.size)
        // No dialog may have opened, since nothing was sent.
        assertNull(ShadowDialog.getLatestDialog())
        find<View>(R.id.btn_cancel).performClick()
        idle()
        assertEquals(R.id.eventsFragment, destination)
    }
}
