package com.brimeria.feitoemango.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brimeria.feitoemango.MainActivity

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep the splash visible for two seconds, then open the main screen unless the user left
        val thread = Thread {
            Thread.sleep(2000)
            if (!isFinishing) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
        thread.start()
    }
}
