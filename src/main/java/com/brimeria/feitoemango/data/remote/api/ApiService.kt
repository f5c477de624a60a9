/*
 * Declares the catalogue server's endpoints for Retrofit, and ApiClient builds the single
 * instance. Each method returns an unstarted Call that the caller runs, typically with enqueue and
 * a BaseResultCallback. Lookups send their filters as URL query parameters, and Gson maps each
 * JSON reply into one of the result wrappers. The three company saves send form-encoded fields,
 * and subscribe sends a Subscription as a JSON body.
 */
package com.brimeria.feitoemango.data.remote.api

import com.brimeria.feitoemango.data.models.Producer
import com.brimeria.feitoemango.data.models.Subscription

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    @GET("Produtores/listarprovincia.php")
    fun getProvinces(): Call<ProvincesResult>

    @GET("Produtores/municipioprov.php")
    fun getCounty(@Query("provincia") province: String): Call<CountyResult>

    @GET("Produtos/listar_produtos.php")
    fun getProducts(): Call<ProductsResult>

    @GET("Modalidades/listar_modalidade.php")
    fun getModalities(): Call<ModalityResult>

    /**
     * Both filters go in the query string, and the province is sent by name, not by id.
     */
    @GET("Produtores/listarprodutores.php")
    fun getProducersByProduct(
        @Query("id_produto") productId: Int,
        @Query("provincia") provinceName: String
    ): Call<ProducersResult>

    @GET("Produtores/detalhesprod.php")
    fun getProducerDetail(@Query("id") producerId: Int): Call<Producer>

    /**
     * The producer id travels under a different query key than the one getProducerDetail uses.
     */
    @GET("Produtores/produtosprod.php")
    fun getProductsByProducer(@Query("id_produtores") id: Int): Call<ProductsResult>

    @GET("Produtos/pesquisar.php")
    fun searchProductsByName(@Query("dados") query: String): Call<SearchResult>

    @GET("Produtores/Produtorpmunicipio.php")
    fun getProducerByMun(
        @Query("idprod") idprod: Int,
        @Query("municipio") municipio: String
    ): Call<ProducersResult>

    @GET("Produtos/prodpmunicipio.php")
    fun getProductsByMun(@Query("municipio") municipio: String): Call<ProductsResult>

    @GET("Setores/setorespmun.php")
    fun getSectorsByCounty(@Query("municipio") countyName: String): Call<SectorsResult>

    @GET("Setores/setores.php")
    fun getSectors(): Call<SectorsResult>

    /**
     * Although annotated POST, this puts its search term and province in the URL query string, not
     * in a request body.
     */
    @POST("Produtos/pesquisacomp.php")
    fun searchProductsByNameAndProvince(
        @Query("dado") query: String,
        @Query("provincia") province: String
    ): Call<SearchResult>

    @GET("Produtos/prodpsetores.php")
    fun getProductsBySector(@Query("idcategoria") id: Int): Call<ProductsResult>

    /**
     * The sector id is a String here, while getProductsBySector sends it as an Int.
     */
    @GET("Produtores/produtorpmun.php")
    fun getProducersByCounty(
        @Query("municipio") countyName: String,
        @Query("idcategoria") sectorId: String
    ): Call<ProducersResult>

    /**
     * Form encoding sends each Field as a key=value pair in the request body, under exactly these
     * key names.
     */
    @FormUrlEncoded
    @POST("Empresas/cadastrar.php")
    fun saveCompany(
        @Field("nome") nome: String,
        @Field("nif") nif: String,
        @Field("nome_pessoa_contacto") nome_pessoa_contacto: String,
        @Field("telefone") telefone: String,
        @Field("email") email: String,
        @Field("endereco") endereco: String,
        @Field("provincia") provincia: String,
        @Field("municipio") municipio: String

    ): Call<SaveCompanyResult>


    /**
     * Carries the same values as Submit2's fields, but passed as separate arguments.
     */
    @FormUrlEncoded
    @POST("Empresas/ods.php")
    fun saveOrder(
        @Field("servico") servico: String,
        @Field("id_empresa") id_empresa: Int,
        @Field("id_produto") id_produto: Int,
        @Field("quantidade") quantidade: String,
        @Field("unidade") unidade: String
    ): Call<SaveResult>

    /**
     * Key names here are case-sensitive, and the Double is sent as its string form, e.g. 1500.0.
     */
    @FormUrlEncoded
    @POST("Empresas/pac.php")
    fun saveInvestment(
        @Field("Id_Empresa") idEmpresa: Int,
        @Field("Id_modalidade") idModalidade: Int,
        @Field("Id_Produto") idProduto: Int,
        @Field("Valor_Inestimento") valorInestimento: Double,
    ): Call<SaveResult>

    /**
     * Fetches all events with a parameterless POST.
     */
    @POST("Eventos/eventos.php")
    fun getEvents(): Call<EventsResult>

    /**
     * The Subscription is serialized to JSON by the Gson converter, and the reply is parsed like
     * the events list.
     */
    @POST("Eventos/registar.php")
    fun subscribe(@Body params:Subscription): Call<EventsResult>
}
