/*
 * Holds one help-form submission, as HelpFragment builds it from the inputs and spinners.
 */
package com.brimeria.feitoemango.ui.help

/**
 * productId defaults to 0, but modalityId has no default and must always be passed.
 */
data class HelpModel(var companyName: String,
                     var pessoaContacto: String,
                     var nif:String,
                     var email:String,
                     var phone:String,
                     var address:String,
                     var county:String,
                     var province:String,
                     var product:String,
                     var productId:Int = 0,
                     var modalityId:Int,
                     var valueInvest:Double)
