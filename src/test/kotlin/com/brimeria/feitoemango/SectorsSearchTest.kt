package com.brimeria.feitoemango

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** J5 (sectors -> their products -> details) and J6 (search). */
class SectorsSearchTest : AppTest() {
    private fun open(item: Int) {
        launch()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
        idle()
    }

    private fun search(query: String) {
        find<EditText>(R.id.edt_search).apply { setText(query); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        idle()
    }

    private val results get() = find<RecyclerView>(R.id.main_recycler_view)
    private val state get() = find<View>(R.id.tv_state).visibility

    @Test
    fun sectorListsItsProductsAndOpensOne() {
        open(R.id.sectorsFragment)
        val sectors = find<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("Agricultura", "Pecuária", "Pescas"), titles(sectors))
        tapRow(sectors, "Pecuária")
        assertEquals(R.id.productsFragment, destination)
        assertEquals("Pecuária", title)
        val products = find<RecyclerView>(R.id.main_recycler_view)
        assertEquals(listOf("Ovos", "Carne bovina"), titles(products))
        tapRow(products, "Carne bovina")
        assertEquals(R.id.productDetailsFragment, destination)
        assertEquals("carne bovina", text(R.id.tv_product_name))
    }

    @Test
    fun searchListsMatchesAndOpensOne() {
        open(R.id.searchFragment)
        search("a")
        assertEquals(listOf("Mandioca", "Batata-doce", "Carne bovina"), titles(results))
        assertEquals(View.GONE, state)
        tapRow(results, "Mandioca")
        assertEquals(R.id.productDetailsFragment, destination)
        assertFalse(fragment.requireArguments().containsKey("PROVINCE_NAME"))
    }

    @Test
    fun blankQuerySendsNothingAndNoMatchSaysNoResults() {
        open(R.id.searchFragment)
        search("   ")
        assertEquals(0, results.adapter!!.itemCount)
        assertEquals(View.GONE, state)
        search("abacaxi")
        waitFor("the empty answer") { state == View.VISIBLE }
        assertEquals("Nenhum resultado encontrado", text(R.id.tv_state))
        assertEquals(0, results.adapter!!.itemCount)
    }

    @Test
    fun advancedSearchPicksAProvince() {
        open(R.id.searchFragment)
        val provinces = find<Spinner>(R.id.spinner_provinces)
        assertFalse(provinces.isEnabled)
        find<CheckBox>(R.id.cb_advanced_search).performClick()
        assertTrue(provinces.isEnabled)
        find<EditText>(R.id.edt_search).setText("a")
        provinces.setSelection(9) // HUAMBO
        rows(results, loaded = false)
        assertEquals(listOf("Batata-doce", "Carne bovina"), titles(results))
        tapRow(results, "Carne bovina")
        assertEquals(R.id.productDetailsFragment, destination)
        assertEquals("HUAMBO", fragment.requireArguments().getString("PROVINCE_NAME"))
    }
}
