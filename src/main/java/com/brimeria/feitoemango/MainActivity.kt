/*
 * Hosts the app's navigation: the toolbar becomes the action bar, and the bottom navigation and
 * options menu drive the NavController of the main nav host fragment. Bottom item taps navigate to
 * the destination whose id equals the item id and set an uppercased title. A destination listener
 * hides the toolbar view on three destinations and shows it on all others.
 */
package com.brimeria.feitoemango

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHost
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brimeria.feitoemango.extensions.updateTitle

class MainActivity : AppCompatActivity(), NavHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_activity)

        // Setup top toolbar
        val toolbar:Toolbar = findViewById(R.id.toolbar_main)
        setSupportActionBar(toolbar);

        // Setup bottom navigation menu
        NavigationUI.setupWithNavController(findViewById<BottomNavigationView>(R.id.bottom_navigation), getNavController())


        // Set after setupWithNavController, this listener replaces the one NavigationUI installed,
        // so each bottom menu item id must also be a destination id.
        findViewById<BottomNavigationView>(R.id.bottom_navigation).setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                getNavController().navigate(item.getItemId());

                // An empty title leaves the current title alone; otherwise it is uppercased with
                // the default locale, e.g. "Search" becomes "SEARCH".
                if (item.getTitle().length > 0) {
                    this@MainActivity.updateTitle(item.getTitle().toString().toUpperCase());
                }

                return true
            }
        })

        // Visibility toolbar
        getNavController().addOnDestinationChangedListener(object: NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                findViewById<View>(R.id.toolbar).visibility = when(destination.id) {
                    R.id.countyFragment,
                    R.id.productDetailsFragment,
                    R.id.searchFragment -> View.GONE
                    else -> View.VISIBLE
                }
            }
        })
    }

    /**
     * Looks up the nav host fragment on every call; the !! throws if it is absent, so this only
     * works after setContentView.
     */
    override fun getNavController(): NavController {
        return Navigation.findNavController(this, supportFragmentManager
                .findFragmentById(R.id.main_nav_host_fragment)!!.id)
    }

    override fun onSupportNavigateUp() = getNavController().navigateUp()

    // Favourites and events have no bottom item: the toolbar's options menu opens them.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.options_menu, menu)
        return true
    }

    /**
     * Items whose ids match no destination fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        NavigationUI.onNavDestinationSelected(item, getNavController()) || super.onOptionsItemSelected(item)
}
