/*
 * Saves a product and a producer from the favourite icons on their rows, then checks the
 * favourites screen, opening and removing an entry, and that the icon's tint marks saved items.
 * The icon opens a dialog titled with the item's name whose only entry saves or removes it, and a
 * toast confirms. The shared setup clears the tables before each test, so counts start from zero.
 */
package com.brimeria.feitoemango

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.data.local.getInstance
import com.brimeria.feitoemango.data.models.Product
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J7: save a product and a producer from their rows, list them, open one, remove one. */
class FavoritesTest : AppTest() {
    /**
     * Room database of the launched activity; only usable after launch has set activity.
     */
    private val db get() = getInstance(activity)
    private fun list(root: View = fragment.requireView(), id: Int = R.id.recycler_view) = find<RecyclerView>(id, root)
    /**
     * Icon of the row whose title matches exactly; throws if no row matches.
     */
    private fun favourite(list: RecyclerView, label: String) = rows(list).first { text(R.id.tv_title, it) == label }
        .let { find<ImageView>(R.id.img_favorite, it) }

    /** Taps the row's favourite icon, then the dialog's one entry. */
    private fun chooseInDialog(list: RecyclerView, label: String, toast: String) {
        tapRow(list, label, R.id.img_favorite)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Compared in lower case, since the dialog title may differ in case from the row's label.
        assertEquals(label.lowercase(), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString().lowercase())
        // Clicks the dialog's only list entry by its position, 0.
        dialog.listView.performItemClick(null, 0, 0)
        idle()
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
    }

    private fun openSector(name: String) {
        launch()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.sectorsFragment
        idle()
        tapRow(list(), name)
    }

    private fun openFavourites() {
        shadowOf(activity).clickMenuItem(R.id.favoritesFragment)
        idle()
    }

    @Test
    fun saveListOpenAndRemove() {
        openSector("Agricultura")
        val products = list(id = R.id.main_recycler_view)
        // A saved item's icon carries a colour filter; an unsaved one has none.
        assertNull(favourite(products, "Mandioca").colorFilter)
        chooseInDialog(products, "Mandioca", "Adicionado aos favoritos")
        assertNotNull(favourite(products, "Mandioca").colorFilter)

        tapRow(products, "Mandioca")
        // The product's producers sit in the child fragment under frame_layout.
        val producers = list(fragment.childFragmentManager.findFragmentById(R.id.frame_layout)!!.requireView())
        chooseInDialog(producers, "Fazenda boa esperança", "Adicionado aos favoritos")
        assertNotNull(favourite(producers, "Fazenda boa esperança").colorFilter)

        openFavourites()
        // Compared as a set, so the order of the saved items does not matter.
        assertEquals(setOf("Mandioca", "Fazenda boa esperança"), titles(list()).toSet())
        assertEquals(View.GONE, find<View>(R.id.tv_state).visibility)
        tapRow(list(), "Fazenda boa esperança")
        assertEquals(R.id.producerDetailsFragment, destination)
        // Back returns to the favourites list.
        activity.onBackPressed()
        idle()

        // On the favourites screen the same dialog removes the item instead of adding it.
        chooseInDialog(list(), "Mandioca", "Removido dos favoritos")
        assertEquals(listOf("Fazenda boa esperança"), titles(list()))
        // The removal reaches the tables too: no product remains and the producer stays.
        assertEquals(listOf<Product>(), db.productDao().loadProducts())
        assertEquals(1, db.producerDao().loadProducers().size)
    }

    @Test
    fun noFavouritesShowsTheEmptyState() {
        launch()
        openFavourites()
        // With nothing saved the empty-state text shows and the list stays empty.
        assertEquals(View.VISIBLE, find<View>(R.id.tv_state).visibility)
        assertEquals(0, list().adapter!!.itemCount)
    }

    @Test
    fun tintFollowsTheSavedTitle() {
        launch()
        // Saved under its own id and in lower case; the assertion below needs the Ovos row tinted,
        // so saved items must match by name alone.
        db.productDao().add(Product(id = 99, name = "ovos"))
        openSector("Pecuária")
        val products = list(id = R.id.main_recycler_view)
        assertNotNull("another product of the same name counts", favourite(products, "Ovos").colorFilter)
        assertNull(favourite(products, "Carne bovina").colorFilter)
    }
}
