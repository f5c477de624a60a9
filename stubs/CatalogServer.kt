/*
 * Stand-in for the app's PHP catalogue server, which can't be had here. Written from the calls in
 * ApiService: it serves each path that ApiService names under /api/, answers from a seed data file
 * (stubs/catalog.json, or the file named by the system property catalog.data), computing every
 * answer from that data and the request (an empty filter value filters nothing), and keeps what is
 * posted so that a test can read it back.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class CatalogServer(private val dataFile: File, private val port: Int) {

    class ProvinceData(val name: String = "", val counties: List<String> = listOf())
    class ProductData(val id: Int = 0, val nome: String = "", val unidade: String = "", val quantidade: String = "",
                      val imagem: String = "", val sector: Int = 0)
    class ProducerData(val id: Int = 0, val nome_produtor: String = "", val telefone: String = "", val provincia: String = "",
                       val municipio: String = "", val comuna: String = "", val produtos: List<Int> = listOf())
    class Catalog(val provinces: List<ProvinceData> = listOf(), val sectors: List<Map<String, Any>> = listOf(),
                  val products: List<ProductData> = listOf(), val producers: List<ProducerData> = listOf(),
                  val modalities: List<Map<String, Any>> = listOf(), val events: List<Map<String, Any>> = listOf())

    private val gson = Gson()
    private val catalog: Catalog = dataFile.reader(Charsets.UTF_8).use { gson.fromJson(it, Catalog::class.java) }
    private var server: HttpServer? = null

    // What the app has posted, in arrival order.
    val companies = mutableListOf<Map<String, String>>()
    val orders = mutableListOf<Map<String, String>>()
    val investments = mutableListOf<Map<String, String>>()
    val signUps = mutableListOf<JsonObject>()

    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/api/") { exchange -> answer(exchange) }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val params = decode(exchange.requestURI.rawQuery) + decode(if (body.startsWith("{")) null else body)
        val path = exchange.requestURI.path.removePrefix("/api/")
        val result: Any? = synchronized(this) { route(path, params, body) }
        val bytes = (if (result == null) "{\"message\":\"not found\"}" else gson.toJson(result)).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (result == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(path: String, p: Map<String, String>, body: String): Any? = when (path) {
        "Produtores/listarprovincia.php" -> mapOf("provincia" to catalog.provinces.map {
            mapOf("provincia" to it.name, "produtor" to catalog.producers.count { pr -> same(pr.provincia, it.name) })
        })
        "Produtores/municipioprov.php" -> mapOf("municipio" to catalog.provinces.filter { same(it.name, p["provincia"]) }
            .flatMap { it.counties }.map { mapOf("municipio" to it, "produtor" to producersIn(it).size) })
        "Produtos/listar_produtos.php" -> mapOf("Produtos" to catalog.products.map { product(it) })
        "Modalidades/listar_modalidade.php" -> mapOf("Modalidade" to catalog.modalities)
        "Produtores/listarprodutores.php" -> mapOf("produtor" to offering(p["id_produto"]).filter {
            p["provincia"].isNullOrEmpty() || same(it.provincia, p["provincia"])
        }.map { producer(it) })
        "Produtores/detalhesprod.php" -> catalog.producers.firstOrNull { it.id.toString() == p["id"] }?.let { producer(it) }
        "Produtores/produtosprod.php" -> mapOf("produtos" to catalog.producers.filter { it.id.toString() == p["id_produtores"] }
            .flatMap { it.produtos }.mapNotNull { id -> catalog.products.firstOrNull { it.id == id } }.map { product(it) })
        "Produtos/pesquisar.php" -> mapOf("Pesquisa" to named(p["dados"]).map { product(it) })
        "Produtos/pesquisacomp.php" -> mapOf("Pesquisar" to named(p["dado"]).filter { pd ->
            offering(pd.id.toString()).any { same(it.provincia, p["provincia"]) }
        }.map { product(it) })
        "Produtores/Produtorpmunicipio.php" -> mapOf("produtor" to offering(p["idprod"])
            .filter { p["municipio"].isNullOrEmpty() || same(it.municipio, p["municipio"]) }.map { producer(it) })
        "Produtos/prodpmunicipio.php" -> mapOf("produtos" to productsIn(p["municipio"]).map { product(it, p["municipio"]) })
        "Setores/setores.php" -> mapOf("sectores" to catalog.sectors)
        "Setores/setorespmun.php" -> mapOf("sectores" to catalog.sectors.filter { s ->
            productsIn(p["municipio"]).any { it.sector.toString() == number(s["id"]) }
        })
        "Produtos/prodpsetores.php" -> mapOf("produtos" to catalog.products.filter { it.sector.toString() == p["idcategoria"] }
            .map { product(it) })
        "Produtores/produtorpmun.php" -> mapOf("produtor" to producersIn(p["municipio"]).filter { pr ->
            pr.produtos.any { id -> catalog.products.any { it.id == id && it.sector.toString() == p["idcategoria"] } }
        }.map { producer(it) })
        "Empresas/cadastrar.php" -> {
            val id = companies.size + 1
            companies.add(p + ("id" to id.toString()))
            mapOf("id" to id, "message" to "Empresa registada")
        }
        "Empresas/ods.php" -> mapOf("message" to "Pedido registado").also { orders.add(p) }
        "Empresas/pac.php" -> mapOf("message" to "Investimento registado").also { investments.add(p) }
        "Eventos/eventos.php" -> mapOf("Eventos" to catalog.events, "message" to "")
        "Eventos/registar.php" -> mapOf("message" to "Inscrição efectuada com sucesso")
            .also { signUps.add(gson.fromJson(body, JsonObject::class.java)) }
        else -> null
    }

    private fun same(a: String?, b: String?) = a != null && b != null && a.equals(b, ignoreCase = true)
    private fun number(value: Any?) = (value as? Number)?.toInt()?.toString() ?: value?.toString()
    private fun producersIn(county: String?) = catalog.producers.filter { same(it.municipio, county) }
    private fun offering(productId: String?) = catalog.producers.filter { pr -> pr.produtos.any { it.toString() == productId } }
    private fun named(query: String?) = catalog.products.filter { !query.isNullOrBlank() && it.nome.contains(query.trim(), true) }
    private fun productsIn(county: String?) = catalog.products.filter { pd -> producersIn(county).any { pd.id in it.produtos } }

    private fun product(it: ProductData, county: String? = null) = mapOf(
        "id" to it.id, "nome" to it.nome, "unidade" to it.unidade, "quantidade" to it.quantidade, "imagem" to it.imagem,
        "total_produtor" to offering(it.id.toString()).count { county == null || same(it.municipio, county) },
        "municipio" to (county ?: ""))

    private fun producer(it: ProducerData) = mapOf("id" to it.id, "telefone" to it.telefone, "nome_produtor" to it.nome_produtor,
        "provincia" to it.provincia, "municipio" to it.municipio, "comuna" to it.comuna)

    private fun decode(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "").take(2).map { s -> URLDecoder.decode(s, "UTF-8") }
        k to v
    }
}
