/*
 * Carries a company's registration and contact details, written as JSON under Portuguese keys.
 */
package com.brimeria.feitoemango.data.models

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so every value must be given on construction, and each is serialized
 * under its annotated key.
 */
data class Submit(
        @SerializedName("nome") var companyName: String,
        @SerializedName("nif") var nif:String,
        @SerializedName("email")var email: String,
        @SerializedName("telefone") var phone: String,
        @SerializedName("municipio") var county : String,
        @SerializedName("provincia") var province:String,
        @SerializedName("nome_pessoa_contacto") var pessoaContacto:String)
