/*
 * Checks the headers that ApiRequestInterceptor puts on an outgoing request, first with no token
 * stored and then with one. The helper builds an OkHttp client whose second interceptor records
 * the request as the first one left it and answers with a canned 200 and an empty JSON body, so no
 * network is reached.
 */
package com.rennetix.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rennetix.RenneTix;
import com.rennetix.networking.ApiRequestInterceptor;
import com.rennetix.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The headers that every backend call carries. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestInterceptorTest {

	/**
	 * Set by the recording interceptor on each call. It holds the request after
	 * ApiRequestInterceptor has rewritten it.
	 */
	private Request sent;

	private Request send() throws Exception {
		// Interceptors run in the order they are added, so the recording one sees the request only
		// after ApiRequestInterceptor has changed it. Returning a built response there ends the
		// chain.
		OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor(new ApiRequestInterceptor())
				.addInterceptor(chain -> {
					sent = chain.request();
					return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
							.body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
				}).build();
		// The host is never contacted because the chain stops at the recording interceptor.
		// close() releases the response body.
		client.newCall(new Request.Builder().url("http://127.0.0.1/api/v1/user/me").build()).execute().close();
		return sent;
	}

	@Test
	public void headersWithAndWithoutToken() throws Exception {
		// Clearing the token first makes the missing-authorization check independent of any token
		// already on the application.
		RenneTix.get().clearToken();
		Request request = send();
		assertEquals("application/json", request.header("accept"));
		assertNull(request.header("authorization"));
		assertEquals("android", request.header("device-type"));
		assertEquals(Utils.getAppVersion(RenneTix.get()), request.header("app-version"));
		assertEquals(RenneTix.get().getResources().getConfiguration().locale.toString(), request.header("accept-language"));

		// A token set now is read on the next send, and the header carries the raw token with no
		// prefix.
		RenneTix.get().setToken("abc123", false);
		assertEquals("abc123", send().header("authorization"));
	}
}
