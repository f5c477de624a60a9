/*
 * Starts Koin once at process start with the application context and the app module, before any
 * activity needs injection.
 */
package com.brimeria.feitoemango

import android.app.Application
import com.brimeria.feitoemango.injection.DependencyModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()

        startKoin { androidContext(this@MyApp); modules(DependencyModules.appModule) }
    }
}
