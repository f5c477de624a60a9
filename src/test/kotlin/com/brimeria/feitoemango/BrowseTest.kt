/*
 * Drives the app from the map image through provinces, counties, a county's products, a product's
 * details and a producer's details, checking each screen's title, rows and counts against the
 * catalogue server's data. The details screens show their nested lists in a child fragment under
 * frame_layout, so the helpers look there. The second test stops the shared server before
 * launching and restarts it in finally, so later tests still reach it.
 */
package com.brimeria.feitoemango

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.ui.provinces.ProvincesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** J2-J4: map -> provinces -> counties -> a county's products -> product details -> producer details. */
class BrowseTest : AppTest() {
    /**
     * Finds a list by id under the given root, which defaults to the current navigation fragment's
     * view.
     */
    private fun list(root: View = fragment.requireView(), id: Int = R.id.recycler_view) = find<RecyclerView>(id, root)
    /**
     * View of the child fragment in frame_layout, which holds the nested lists of the details
     * screens; throws if none is attached.
     */
    private val child get() = fragment.childFragmentManager.findFragmentById(R.id.frame_layout)!!.requireView()

    /**
     * The map image must lead to homeFragment, the screen that lists provinces.
     */
    private fun openProvinces() {
        launch()
        find<View>(R.id.img_map).performClick()
        idle()
        assertEquals(R.id.homeFragment, destination)
    }

    @Test
    fun browseByPlaceDownToAProducer() {
        openProvinces()
        assertEquals("Províncias", title)
        val provinces = rows(list())
        // Each row reads as name plus producer count, in the server's order. MALANJE shows 0, so a
        // province with no producers is still listed.
        assertEquals(listOf("LUANDA: Produtores: 3", "HUAMBO: Produtores: 1", "HUÍLA: Produtores: 1", "MALANJE: Produtores: 0"),
            provinces.map { text(R.id.tv_province_name, it) + ": " + text(R.id.tv_producers, it) })
        provinces.forEach { assertNotNull(find<ImageView>(R.id.img_province, it).drawable) }

        tapRow(list(), "LUANDA", textId = R.id.tv_province_name)
        assertEquals(R.id.countyFragment, destination)
        // The view model is fetched through the activity, so it can outlive the provinces screen;
        // the check is that no observer stays tied to the view that was left.
        assertFalse("observers leave with the provinces' view", activity.getViewModel<ProvincesViewModel>().provinces.data.hasObservers())
        assertEquals("LUANDA", text(R.id.tv_province_name))
        assertNotNull(find<ImageView>(R.id.img_province).drawable)
        // Counties keep the server's order, not an order by count.
        assertEquals(listOf("Viana Produtores: 2", "Cacuaco Produtores: 0", "Belas Produtores: 1"),
            rows(list()).map { text(R.id.tv_province_name, it) + " " + text(R.id.tv_producers, it) })

        tapRow(list(), "Viana", textId = R.id.tv_province_name)
        assertEquals(R.id.listProdAdFragment, destination)
        assertEquals("Viana", title)
        val products = list(id = R.id.list_recycler_view)
        assertEquals(listOf("Mandioca", "Milho", "Batata-doce", "Ovos"), titles(products))
        // The first row, Mandioca, reports two producers, the same two listed later on its details
        // screen.
        assertEquals("Produtores: 2", text(R.id.tv_subtitle2, rows(products)[0]))

        tapRow(products, "Mandioca")
        assertEquals(R.id.productDetailsFragment, destination)
        // The details show the name in lower case, unlike the row's Mandioca.
        assertEquals("mandioca", text(R.id.tv_product_name))
        // The producers load after the navigation, so the test polls until both arrive before
        // reading titles.
        waitFor("the producers") { list(child).adapter!!.itemCount == 2 }
        assertEquals(listOf("Fazenda boa esperança", "Cooperativa kikuxi"), titles(list(child)))

        tapRow(list(child), "Fazenda boa esperança")
        assertEquals(R.id.producerDetailsFragment, destination)
        assertEquals("fazenda boa esperança", title)
        // detail_layout turns visible only once the producer's data arrives, so it serves as the
        // load signal.
        waitFor("the producer's details") { find<View>(R.id.detail_layout).visibility == View.VISIBLE }
        assertEquals(listOf("923000101", "LUANDA", "Viana", "Estalagem"),
            listOf(R.id.phone_number, R.id.province, R.id.county, R.id.commune).map { text(it) })
        val own = list(child, R.id.main_recycler_view)
        // The producer's own products: Batata-doce is absent although Viana lists it.
        assertEquals(listOf("Mandioca", "Milho", "Ovos"), titles(own))
        tapRow(own, "Milho")
        // Tapping a row inside the producer's details must leave the destination unchanged.
        assertEquals("rows of a producer's products open nothing", R.id.producerDetailsFragment, destination)
    }

    @Test
    fun unreachableServerShowsTheFailureInASnackbar() {
        // With the server stopped every request fails; finally restarts it so the lazily started
        // shared instance still serves the tests that follow.
        server.stop()
        try {
            openProvinces()
            waitFor("the snackbar") { activity.findViewById<View>(com.google.android.material.R.id.snackbar_text) != null }
            assertEquals("Falha de conexão. Verifique a sua internet e tente novamente!",
                text(com.google.android.material.R.id.snackbar_text, activity.window.decorView))
            // The progress bar must be hidden again once the failure is shown.
            assertEquals(View.GONE, find<View>(R.id.progress_bar).visibility)
        } finally {
            server.start()
        }
    }
}
