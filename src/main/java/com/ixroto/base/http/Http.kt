/*
 * Each call here is posted to the absolute URL in its @POST, which Retrofit uses in place of the
 * base URL. The client runs LocalServerSetting, so setting its system property sends these reports
 * to a local server instead. Bodies are encoded with Gson, and answers are decoded into BaseRepo.
 */
package com.ixroto.base.http

import com.google.gson.JsonObject
import com.ixroto.base.bean.base.BaseRepo
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The statistics service (buried points): ad, page and device-function reports.
 */
object Http {
    interface AppServiceApi {
        @POST("https://stats.cam-service.example/pvuv/uploadAdvPvUv")
        suspend fun adPoint(@Body body: Map<String, String>): BaseRepo<Any>

        @POST("https://stats.cam-service.example/pvuv/uploadPvUv")
        suspend fun appPoint(@Body body: Map<String, String>): BaseRepo<Any>

        @POST("https://stats.cam-service.example/pvuv/uploadDevFunction")
        suspend fun deviceFunctionPoint(@Body body: JsonObject): BaseRepo<Any>
    }

    /**
     * The instance is built on first access. The default locking of lazy keeps concurrent first
     * calls to a single instance.
     */
    val appServiceApi: AppServiceApi by lazy {
        Retrofit.Builder()
            .baseUrl("https://stats.cam-service.example")
            .client(OkHttpClient.Builder().addInterceptor(LocalServerSetting()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AppServiceApi::class.java)
    }
}
