/*
 * Visits each bottom navigation item and then the two options-menu items, checking that the
 * destination id and the action bar title match each item, and that the toolbar is hidden only on
 * the search screen.
 */
package com.brimeria.feitoemango

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J11: every bottom item and options-menu item lands on its screen with its title. */
class NavigationTest : AppTest() {
    @Test
    fun bottomAndOptionsItemsReachTheirScreens() {
        launch()
        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val toolbar = activity.findViewById<View>(R.id.toolbar)
        val expected = mapOf(R.id.sectorsFragment to "Sectores", R.id.searchFragment to "PESQUISA",
            R.id.cartFragment to "FORNECEDOR", R.id.helpFragment to "INVESTIMENTO", R.id.mainFragment to "Catálogo Nacional")
        for ((id, itemTitle) in expected) {
            bottom.selectedItemId = id
            idle()
            assertEquals(id, destination)
            assertEquals(itemTitle, title)
            // Search hides the toolbar, yet its title is still checked through the action bar.
            assertEquals(if (id == R.id.searchFragment) View.GONE else View.VISIBLE, toolbar.visibility)
        }
        for ((id, itemTitle) in mapOf(R.id.favoritesFragment to "Favoritos", R.id.eventsFragment to "Destaques")) {
            // These destinations live in the options menu, reached through Robolectric's menu
            // click rather than the bottom bar.
            shadowOf(activity).clickMenuItem(id)
            idle()
            assertEquals(id, destination)
            assertEquals(itemTitle, title)
        }
    }
}
