/*
 * Defines the Room database for the Product and Producer tables and keeps one lazily built
 * instance that callers share to reach both DAOs.
 */
package com.brimeria.feitoemango.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.brimeria.feitoemango.data.models.Producer
import com.brimeria.feitoemango.data.models.Product

@Database(entities = [Product::class, Producer::class], version = 5)
abstract class MainDatabase: RoomDatabase() {

    abstract fun productDao(): ProductDao

    abstract fun producerDao(): ProducerDao

}

private lateinit var INSTANCE: MainDatabase


fun getInstance(context: Context): MainDatabase {
    synchronized(MainDatabase::class) {
        if (!::INSTANCE.isInitialized) {
            // A version change without a migration drops and rebuilds the tables, losing stored
            // rows; queries may run on the main thread.
            INSTANCE = Room.databaseBuilder(context,
                MainDatabase::class.java, "feito_em_angola_db")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
        }
    }
    return INSTANCE
}
