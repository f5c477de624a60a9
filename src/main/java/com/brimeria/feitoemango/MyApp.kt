package com.brimeria.feitoemango

import android.app.Application
import com.brimeria.feitoemango.injection.DependencyModules
import org.koin.android.ext.android.startKoin

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()

        // Application.onCreate runs before any activity, so the modules exist before anything asks
        // for them.
        startKoin(this, listOf(DependencyModules.appModule))
    }
}
