/*
 * Declares the Room queries that add, list, remove and look up Producer rows by company name.
 */
package com.brimeria.feitoemango.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brimeria.feitoemango.data.models.Producer

@Dao
interface ProducerDao {

    /**
     * A nonzero count maps to true, so any matching row, even duplicates, yields true.
     */
    @Query("SELECT COUNT(1) FROM Producer WHERE companyName = :mCompanyName")
    fun checkIfExist(mCompanyName: String): Boolean

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(producer: Producer)

    @Query("SELECT * FROM Producer")
    fun loadProducers(): List<Producer>
    @Delete
    fun remove(producer: Producer)
}
