/*
 * Performs one blocking HTTP GET of the stored URL and returns the response body as a string. Each
 * fetch builds a fresh Apache HttpClient with 45-second timeouts, at most two pooled connections
 * and only a plain-socket scheme on port 80, then shuts its connection manager down. It returns
 * null on a non-200 status, a missing entity or any exception. The stored body is not sent, since
 * the request is a GET.
 */
package com.cc.clean.etso.cache.ads.poasklwal.request;

import android.content.Context;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpFetcher{
	
	private String url;
	private byte[] body = null;
	private Context context = null;

	public HttpFetcher(Context context, String url, byte[] body) {
		this.context = context;
		this.url = url;
		this.body = body;
	}

	/**
	 * The context argument is not read; each call returns a new client with its own connection
	 * manager.
	 */
	public static synchronized HttpClient createHttpClient(Context context) {
		final BasicHttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "");
		HttpProtocolParams.setUseExpectContinue(params, false);

		// This timeout bounds the wait for a pooled connection; the two below bound the TCP
		// connect and each socket read.
		ConnManagerParams.setTimeout(params, 45000);
		ConnManagerParams.setMaxTotalConnections(params, 2);

		HttpConnectionParams.setConnectionTimeout(params, 45000);
		HttpConnectionParams.setSoTimeout(params, 45000);

		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Only this scheme is registered, so a URL using any other scheme fails in execute and
		// fetch returns null.
		schemeRegistry.register(new Scheme(StringDecoder.decode(""), PlainSocketFactory.getSocketFactory(), 80));

		final ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params,	schemeRegistry);
		return new DefaultHttpClient(manager, params);
	}

	public String fetch() {
		String result = null;
		final HttpGet get = new HttpGet(url);
		HttpClient client = null;

		try {
			client = createHttpClient(context);
			HttpResponse response = client.execute(get);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				final HttpEntity entity = response.getEntity();

				if (entity != null) {
					// BufferedHttpEntity reads the whole content into memory before it is
					// converted to a string.
					result = EntityUtils.toString(new BufferedHttpEntity(entity), StringDecoder.decode(""));
				}
			}

			// Releases the client's connections on the normal path; the catch block does the same
			// after an error.
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
			// Aborting first stops the in-flight request before its connection manager is shut
			// down.
			get.abort();
			if (client != null) client.getConnectionManager().shutdown();
		}

		return result;
	}
}
