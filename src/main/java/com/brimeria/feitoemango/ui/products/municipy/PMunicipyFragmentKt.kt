package com.brimeria.feitoemango.ui.products.municipy

/**
 * These keys are private, so only this file can use them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
