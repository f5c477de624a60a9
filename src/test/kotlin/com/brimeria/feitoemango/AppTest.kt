package com.brimeria.feitoemango

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.data.local.getInstance
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.CatalogServer
import java.io.File
import java.net.URI

/**
 * Runs the app in Robolectric against the catalogue stand-in, started once on the endpoint's port.
 * Every test shares one configuration, so one sandbox holds the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    companion object {
        val server: CatalogServer by lazy {
            CatalogServer(File(System.getProperty("catalog.data")), URI(System.getProperty("feitoemango.endpoint")).port)
                .apply { start() }
        }
    }

    lateinit var activity: MainActivity

    @Before
    fun startServerAndClearFavourites() {
        server
        getInstance(RuntimeEnvironment.getApplication()).clearAllTables()
    }

    @After
    fun stopApp() = stopKoin()

    fun launch(): MainActivity {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main looper and the network threads run until [done] holds, for ten seconds at most. */
    fun waitFor(what: String, done: () -> Boolean) {
        // Robolectric's clock stands still in the app's code: count real sleeps instead.
        repeat(500) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    val fragment: Fragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    val destination get() = activity.getNavController().currentDestination!!.id

    val title get() = activity.supportActionBar!!.title.toString()

    fun <T : View> find(id: Int, root: View = fragment.requireView()): T = root.findViewById<T>(id)!!

    fun text(id: Int, root: View = fragment.requireView()) = find<TextView>(id, root).text.toString()

    /** Lays the list out and returns its rows, loading first when [loaded] is given. */
    fun rows(list: RecyclerView, loaded: Boolean = true): List<View> {
        if (loaded) waitFor("rows of the list") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Taps the row whose [textId] view reads [label], on the view [tapId] of that row. */
    fun tapRow(list: RecyclerView, label: String, tapId: Int = R.id.root_view, textId: Int = R.id.tv_title) {
        val row = rows(list).firstOrNull { text(textId, it).equals(label, true) }
            ?: throw AssertionError("no row $label in ${rows(list).map { text(textId, it) }}")
        find<View>(tapId, row).performClick()
        idle()
    }

    fun titles(list: RecyclerView, textId: Int = R.id.tv_title) = rows(list).map { text(textId, it) }
}
