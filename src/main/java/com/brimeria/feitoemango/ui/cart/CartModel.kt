/*
 * Holds one form submission, filled positionally by CartFragment: productId is the product spinner
 * position and quantity is an already parsed whole number, and every other field is raw text.
 */
package com.brimeria.feitoemango.ui.cart

data class CartModel(var companyName: String,
            var pessoaContacto: String,
                     var nif: String,
                     var email: String,
                     var phone: String,
                     var address: String,
                     var county: String,
                     var province: String,
                     var product: String,
                     var productId: Int = 0,
                     var quantity: Int,
                     var unit: String,
                     var service: String)
