/*
 * Gson target for a response whose "sectores" field holds the sector list.
 */
package com.brimeria.feitoemango.data.remote.api

import com.google.gson.annotations.SerializedName
import com.brimeria.feitoemango.data.models.Sector

class SectorsResult(@SerializedName("sectores")var sectores: List<Sector> )
