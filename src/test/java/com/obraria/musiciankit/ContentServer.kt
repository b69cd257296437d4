package com.obraria.musiciankit

import android.content.Context
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.TimeUnit

/**
 * A content server at the base URL setting's port (localhost:8080) answering the requests on one
 * path with the given bodies in turn (the last one again after that). Every app start syncs from
 * there too (the course definitions, data.sync.SyncService), at a moment a test does not choose:
 * any other path gets a 404 (the sync then changes nothing) and [take] passes over it.
 */
object ContentServer {

    @JvmStatic
    fun start(context: Context, path: String, vararg bodies: String): MockWebServer =
        start(context.getString(config.ApiStrings.baseUrl).toHttpUrl().port, path, *bodies)

    @JvmStatic
    fun start(port: Int, path: String, vararg bodies: String): MockWebServer {
        var answered = 0
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this) {
                if (request.requestUrl!!.encodedPath != path) MockResponse().setResponseCode(404)
                else MockResponse().setBody(bodies[minOf(answered++, bodies.size - 1)])
            }
        }
        server.start(port)
        return server
    }

    /** The next request on that path, or null after [millis]. */
    @JvmStatic
    fun take(server: MockWebServer, path: String, millis: Long): RecordedRequest? {
        var request = server.takeRequest(millis, TimeUnit.MILLISECONDS)
        while (request != null && request.requestUrl!!.encodedPath != path) request = server.takeRequest(millis, TimeUnit.MILLISECONDS)
        return request
    }
}
