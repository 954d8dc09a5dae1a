package fr.zenberel.modules.skipasseliberty.core.rest

import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Builds a Retrofit service on serverUrl. Subclasses add their headers to every request and their
 * converters to the Retrofit builder. Callbacks run on the main thread, as the UI is updated from
 * them.
 */
open class ServiceBuilder(private val serverUrl: String) {

    private var logs = false

    fun enableLogs(): ServiceBuilder {
        logs = true
        return this
    }

    fun <T> build(context: Context, service: Class<T>): T {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                addHeaders(builder)
                val request = builder.build()
                if (logs) Timber.d("${request.method()} ${request.url()}")
                chain.proceed(request)
            }
            .build()
        val mainThread = Handler(Looper.getMainLooper())
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(client)
            .callbackExecutor { mainThread.post(it) }
        configureRetrofit(retrofitBuilder)
        return retrofitBuilder.build().create(service)
    }

    open fun addHeaders(builder: Request.Builder) {}

    open fun configureRetrofit(retrofitBuilder: Retrofit.Builder) {}
}
