/*
 * Declares, for Retrofit, the HTTP endpoints used by the manager layer: token exchange, catalog
 * and product lookups, simulation resolve and confirm, and checkout and order updates keyed by the
 * order token. Each method returns a Call that the caller must execute or enqueue.
 */
package fr.zenberel.modules.skipasseliberty.core.rest

import fr.zenberel.modules.skipasseliberty.core.auth.Auth
import fr.zenberel.modules.skipasseliberty.core.dto.AuthDTO
import fr.zenberel.modules.skipasseliberty.core.dto.Catalog
import fr.zenberel.modules.skipasseliberty.core.dto.CatalogDetail
import fr.zenberel.modules.skipasseliberty.core.dto.Order
import fr.zenberel.modules.skipasseliberty.core.dto.Products
import fr.zenberel.modules.skipasseliberty.core.dto.Simulation
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ELibertyService {

    @POST("/oauth/v2/token")
    fun auth(@Body auth: Auth): Call<AuthDTO>

    @GET("/api/widgetdata/map")
    fun getCatalog(): Call<Catalog>

    @GET("/api/catalogs/{catalogId}")
    fun getCatalogs(@Path("catalogId") catalogId: Int): Call<CatalogDetail>

    @GET("/api/products")
    fun getProducts(@Query("prodCat") prodCat: String): Call<Products>

    /**
     * The fixed embed query is merged with the annotated parameters. ctid is the contractor id, pc
     * the domain, vc the validity, s the start date, and sks the indexed skier entries such as
     * sk[0][cc].
     */
    @GET("/api/simulation/resolver?embed=availableoptions")
    fun getSimulation(
        @Query("ctid") ctid: Int,
        @Query("pc") pc: String,
        @Query("vc") vc: String,
        @Query("s") s: String,
        @QueryMap sks: Map<String, String>
    ): Call<Simulation>

    /**
     * Takes the same parameters as getSimulation plus the slug, all sent as query parameters on a
     * POST with no body.
     */
    @POST("/api/simulation/confirm")
    fun confirmSimulation(
        @Query("slug") slug: String,
        @Query("ctid") ctid: Int,
        @Query("pc") pc: String,
        @Query("vc") vc: String,
        @Query("s") s: String,
        @QueryMap sks: Map<String, String>
    ): Call<Order>

    /**
     * A null toState is left out of the URL.
     */
    @PUT("/api/checkouts/{token}/next")
    fun checkoutGoTo(@Path("token") token: String, @Query("toState") toState: String?): Call<Order>

    @PUT("/api/orders/{token}")
    fun updateOrder(@Path("token") token: String, @Body order: Order): Call<Order>
}
