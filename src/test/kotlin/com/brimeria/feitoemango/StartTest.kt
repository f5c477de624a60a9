/*
 * Walks through the app's launch as a user meets it. SplashActivity is built under Robolectric and
 * the test waits until it has started an activity and is finishing. MainActivity is then built
 * from that same intent, and the test checks the loaded map image, the title, the order of the
 * five bottom-navigation items and the current destination before drawing the window into a PNG.
 */
package com.brimeria.feitoemango

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import com.brimeria.feitoemango.ui.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The start (J1): the splash opens MainActivity (Robolectric passes over its two-second sleep);
 * a screenshot of the main screen lands in build/app/target/main-screen.png.
 */
class StartTest : AppTest() {
    @Test
    fun splashOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept the first time it
        // appears; asking again would give null.
        waitFor("the splash's intent") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        waitFor("the splash to finish, so back does not return to it") { splash.isFinishing }

        activity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor("the map") { activity.findViewById<ImageView>(R.id.img_map).drawable != null }
        assertEquals(activity.getString(R.string.app_name), title)
        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(listOf(R.id.mainFragment, R.id.sectorsFragment, R.id.searchFragment, R.id.cartFragment, R.id.helpFragment),
            (0 until bottom.menu.size()).map { bottom.menu.getItem(it).itemId })
        assertEquals(R.id.mainFragment, destination)

        val root = activity.window.decorView
        // createBitmap throws when the decor view's width or height is zero, so this needs the
        // window laid out by setup(); PNG is lossless, so the quality of 100 has no effect.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        File("target/main-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
