/*
 * Wraps the e-liberty REST service behind callback methods. Each public method builds a fresh
 * service with getService, makes one call and enqueues it with a CallHandler. The CallHandler
 * turns the Retrofit outcome into a Result and passes it to the caller's lambda. The token field
 * is read each time a service is built, so a change to it only affects later requests.
 * ElibertyServiceBuilder adds the request headers and sets up the Jackson mapper used for every
 * body.
 */
package fr.zenberel.modules.skipasseliberty.core.rest

import android.content.Context

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.DeserializationProblemHandler

import fr.zenberel.modules.common.language.LanguageHelper
import fr.zenberel.modules.common.rest.httpconverter.jsonconverter.CustomJacksonHttpMessageConverter
import fr.zenberel.modules.skipasseliberty.core.auth.Auth
import fr.zenberel.modules.skipasseliberty.core.dto.AuthDTO
import fr.zenberel.modules.skipasseliberty.core.dto.Catalog
import fr.zenberel.modules.skipasseliberty.core.dto.CatalogDetail
import fr.zenberel.modules.skipasseliberty.core.dto.Order
import fr.zenberel.modules.skipasseliberty.core.dto.Products
import fr.zenberel.modules.skipasseliberty.core.dto.Simulation

import okhttp3.Request
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class Repository(private val context: Context, private val serverUrl: String) {

    /**
     * A new service is built on every request and captures the token value at that moment, so
     * requests already enqueued keep the old token.
     */
    private fun getService(): ELibertyService {
        return ElibertyServiceBuilder(serverUrl, token)
            .enableLogs()
            .build(
                context,
                ELibertyService::class.java
            )
    }

    /**
     * Null or blank means addHeaders sends none of its headers, not even Accept or
     * Accept-Language.
     */
    internal var token: String? = null
    /** Permet d'authentifier un utilisateur à partir d'un couple de clés publique et de mot de passe
     * Retour obtenu : jeton d'authentification
     * @param callback() : AuthDTO
     */
    fun auth(
        clientId: String,
        clientSecret: String,
        callback: (Result<AuthDTO>) -> Unit
    ) {
        // The AuthDTO is only handed to the callback and is not written into token here, so the
        // caller must set token before later requests carry an Authorization header.
        this.getService()
            .auth(Auth(clientId = clientId, clientSecret = clientSecret))
            .enqueue(CallHandler(callback))
    }

    /**
     * Request listing all catalogs available for a customer
     * @param callback() : Catalog
     */
    fun getCatalog(
        callback: (Result<Catalog>) -> Unit
    ) {
        this.getService()
            .getCatalog()
            .enqueue(CallHandler(callback))
    }

    /**
     * Permet de récupérer les détails d'un catalogue (accéder aux groupes et produits associés)
     * @param catalogId ID du catalogue
     * @param callback() CatalogDetail
     */
    fun getCatalogs(
        catalogId: Int,
        callback: (Result<CatalogDetail>) -> Unit
    ) {
        this.getService()
            .getCatalogs(catalogId)
            .enqueue(CallHandler(callback))
    }

    fun getProducts(
        shortName: String,
        callback: (Result<Products>) -> Unit
    ) {
        this.getService()
            .getProducts(shortName)
            .enqueue(CallHandler(callback))
    }

    fun getSimulation(
        contractorId: Int,
        domain: String,
        validity: String,
        firstDayOfSki: String,
        options: Map<String, String>,
        callback: (Result<Simulation>) -> Unit
    ) {
        this.getService()
            .getSimulation(contractorId, domain, validity, firstDayOfSki, options)
            .enqueue(CallHandler(callback))
    }

    fun confirmSimulation(
        slug: String,
        contractorId: Int,
        domain: String,
        validity: String,
        firstDayOfSki: String,
        options: Map<String, String>,
        callback: (Result<Order>) -> Unit
    ) {
        this.getService()
            .confirmSimulation(slug, contractorId, domain, validity, firstDayOfSki, options)
            .enqueue(CallHandler(callback))
    }

    fun checkoutGoTo(
        orderToken: String,
        state: String?,
        callback: (Result<Order>) -> Unit
    ) {
        // A null state is forwarded unchanged to the service call.
        this.getService()
            .checkoutGoTo(orderToken, state)
            .enqueue(CallHandler(callback))
    }

    fun updateOrder(
        orderToken: String,
        order: Order,
        callback: (Result<Order>) -> Unit
    ) {
        // Because the mapper uses NON_NULL, null properties of order are left out of the request
        // body instead of being sent as null.
        this.getService()
            .updateOrder(orderToken, order)
            .enqueue(CallHandler(callback))
    }

    /**
     * Success is judged by the absence of msg and error, not by the presence of data. A 2xx
     * response with an empty body yields isSuccess true with data null.
     */
    class Result<T> {
        val data: T?
        val errorBody: ResponseBody?
        val msg: String?
        val error: Throwable?

        val isSuccess: Boolean
            get() {
                return msg == null && error == null
            }

        /**
         * Used only for failures. msg is non-null here, so isSuccess is always false for these
         * results.
         */
        private constructor(errorBody: ResponseBody?, msg: String, t: Throwable?) {
            this.data = null
            this.errorBody = errorBody
            this.msg = msg
            this.error = t
        }

        /**
         * Used only for successes. It clears every error field, so isSuccess is true whatever data
         * holds.
         */
        private constructor(data: T) {
            this.data = data
            this.errorBody = null
            this.msg = null
            this.error = null
        }

        companion object {

            fun <T> success(data: T): Result<T> {
                return Result(data)
            }

            fun <T> error(errorBody: ResponseBody?, msg: String, t: Throwable?): Result<T> {
                return Result(errorBody, msg, t)
            }
        }
    }

    class CallHandler<T>(val callback: (Result<T>) -> Unit) : Callback<T> {

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Transport-level failure with no HTTP response, so errorBody is null and t carries
            // the cause.
            callback.invoke(Result.error(null, "On call failure", t))
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // response.body() may be null even on success, so callers should check data as
                // well as isSuccess.
                callback.invoke(Result.success(response.body()))
            } else {
                // Non-2xx status: the raw errorBody is kept for the caller to parse, and error
                // stays null.
                callback.invoke(
                    Result.error(
                        response.errorBody(),
                        "Call was ok but response was not",
                        null
                    )
                )
            }
        }
    }

    class ElibertyServiceBuilder(serverUrl: String, private val token: String?) :
        ServiceBuilder(serverUrl) {

        override fun addHeaders(builder: Request.Builder) {
            // All three headers depend on the token, so unauthenticated calls such as auth go out
            // without a versioned Accept header.
            if (!token.isNullOrBlank()) {
                // The token is sent exactly as stored, with no scheme prefix added here, so it
                // must already hold any prefix the server expects.
                builder.addHeader("Authorization", token)
                builder.addHeader("Accept", "application/json;version=v2")
                builder.addHeader("Accept-Language", LanguageHelper.getLanguageISO2Value())
            }
        }

        override fun configureRetrofit(retrofitBuilder: Retrofit.Builder) {
            val mapper = ObjectMapper()
            // The shared configuration is applied first, and the two settings below are layered on
            // top of it.
            CustomJacksonHttpMessageConverter.configureObjectMapper(mapper)
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
            // Arrays found where another type is expected are read as null instead of failing
            mapper.addHandler(object : DeserializationProblemHandler() {
                override fun handleUnexpectedToken(
                    ctxt: DeserializationContext?,
                    targetType: Class<*>?,
                    t: JsonToken?,
                    p: JsonParser?,
                    failureMsg: String?): Any? {
                    // For example, when a field declared as an object receives [] the field
                    // becomes null. Any other unexpected token returns NOT_HANDLED, so Jackson's
                    // normal failure still applies.
                    if (t == JsonToken.START_ARRAY)
                        return null // unexpected array
                    else
                        return DeserializationProblemHandler.NOT_HANDLED
                }
            })
            // This mapper is used both to serialize request bodies and to deserialize every
            // response type.
            retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(mapper))
        }
    }
}
