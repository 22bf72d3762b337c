/*
 * Declares a Retrofit call that POSTs a JSON body to a URL supplied by the caller.
 */
package app.di

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface EventApi {

    @POST
    @Headers("Content-Type: application/json")
    fun postEvent(
        @Url url: String,
        @Body event: RequestBody,
    ): Call<Void>
}
