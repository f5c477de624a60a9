/*
 * Covers the sectors tab, a county's sectors reached by navigating with KEY_COUNTY, and the search
 * screen: plain queries, blank and unmatched queries, the favourite tint on reused rows and the
 * advanced search limited to a province. Searches run by setting the text and firing the search
 * editor action, as the keyboard would.
 */
package com.brimeria.feitoemango

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.data.local.getInstance
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.extensions.KEY_COUNTY
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
        // The screen starts a query on IME_ACTION_SEARCH, not on each typed character.
        find<EditText>(R.id.edt_search).apply { setText(query); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        idle()
    }

    private val results get() = find<RecyclerView>(R.id.main_recycler_view)
    /**
     * Visibility of the empty-state text, read afresh on each access.
     */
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
        // The sector's products in the server's order.
        assertEquals(listOf("Ovos", "Carne bovina"), titles(products))
        tapRow(products, "Carne bovina")
        assertEquals(R.id.productDetailsFragment, destination)
        assertEquals("carne bovina", text(R.id.tv_product_name))
    }

    @Test
    fun aCountysSectorListsItsProducers() {
        launch()
        // A county passed under KEY_COUNTY narrows the sectors to the county's own: Pescas drops
        // out for Viana.
        activity.getNavController().navigate(R.id.sectorsFragment, Bundle().apply { putString(KEY_COUNTY, "Viana") })
        idle()
        assertEquals(listOf("Agricultura", "Pecuária"), titles(find(R.id.recycler_view)))
        tapRow(find(R.id.recycler_view), "Pecuária")
        // With a county set, a sector row opens its producers in that county, titled with the
        // county, instead of its products.
        assertEquals(R.id.producersFragment, destination)
        assertEquals("Viana", title)
        assertEquals(listOf("Fazenda boa esperança"), titles(find(R.id.recycler_view)))
    }

    @Test
    fun searchListsMatchesAndOpensOne() {
        open(R.id.searchFragment)
        search("a")
        // Every product name containing an a is listed; Milho and Ovos have none.
        assertEquals(listOf("Mandioca", "Batata-doce", "Carne bovina"), titles(results))
        assertEquals(View.GONE, state)
        tapRow(results, "Mandioca")
        assertEquals(R.id.productDetailsFragment, destination)
        // Opened from search, the details get no province argument.
        assertFalse(fragment.requireArguments().containsKey("PROVINCE_NAME"))
    }

    @Test
    fun aReusedRowDropsTheFavouriteTint() {
        open(R.id.searchFragment)
        // Saved after the screen opened; rows are bound only when results arrive, so the tint
        // reflects it.
        getInstance(activity).productDao().add(Product(id = 2, name = "milho"))
        search("milho")
        assertNotNull(find<ImageView>(R.id.img_favorite, rows(results).single()).colorFilter)
        // The second search reuses the same row view, so the tint left from milho must be cleared.
        search("ovos")
        val row = rows(results).single()
        assertEquals("Ovos", text(R.id.tv_title, row))
        assertNull(find<ImageView>(R.id.img_favorite, row).colorFilter)
    }

    @Test
    fun blankQuerySendsNothingAndNoMatchSaysNoResults() {
        open(R.id.searchFragment)
        // A blank query sends nothing: no rows and no empty-state message.
        search("   ")
        assertEquals(0, results.adapter!!.itemCount)
        assertEquals(View.GONE, state)
        search("abacaxi")
        // The empty state appears only once the server answers, hence the wait.
        waitFor("the empty answer") { state == View.VISIBLE }
        assertEquals("Nenhum resultado encontrado", text(R.id.tv_state))
        assertEquals(0, results.adapter!!.itemCount)
    }

    @Test
    fun advancedSearchPicksAProvince() {
        open(R.id.searchFragment)
        val provinces = find<Spinner>(R.id.spinner_provinces)
        // The province spinner stays disabled until the advanced-search box is checked.
        assertFalse(provinces.isEnabled)
        find<CheckBox>(R.id.cb_advanced_search).performClick()
        assertTrue(provinces.isEnabled)
        find<EditText>(R.id.edt_search).setText("a")
        provinces.setSelection(9) // HUAMBO
        // Selecting the province runs the search with no editor action; this only lays the list
        // out, and titles then waits for rows.
        rows(results, loaded = false)
        assertEquals(listOf("Batata-doce", "Carne bovina"), titles(results))
        tapRow(results, "Carne bovina")
        assertEquals(R.id.productDetailsFragment, destination)
        // The chosen province reaches the details as the PROVINCE_NAME argument.
        assertEquals("HUAMBO", fragment.requireArguments().getString("PROVINCE_NAME"))
    }
}
