/*
 * Declares the Room queries that add, list, remove and look up Product rows by name.
 */
package com.brimeria.feitoemango.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brimeria.feitoemango.data.models.Product

@Dao
interface ProductDao {

    @Query("SELECT COUNT(1) FROM Product WHERE name = :mName")
    fun checkIfExist(mName: String): Boolean

    /**
     * An existing row with the same primary key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(item: Product)
    @Query("SELECT * FROM Product")
    fun loadProducts(): List<Product>
    @Delete
    fun remove(item: Product)
}
