package com.brimeria.feitoemango.data.remote.api

/**
 * The answer to an order or an investment: the callers read none of its members.
 */
class SaveResult
