/*
 * Exception for data access failures; its message defaults to empty.
 */
package com.brimeria.feitoemango.data

class DataAccessException (message: String?="") : Exception(message) {

}
