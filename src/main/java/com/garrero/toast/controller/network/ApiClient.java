package com.garrero.toast.controller.network;

import android.os.AsyncTask;

import com.garrero.toast.R;
import com.garrero.toast.util.ConnectionChecker;
import com.garrero.toast.util.FailureReason;
import com.garrero.toast.util.OnTaskCompleted;
import com.garrero.toast.util.ResourceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the app's requests to its API, at the api_base_url setting, as AsyncTasks. On the main
 * thread the reader then gets the cookies and the body, then success or fail: no connection
 * fails with NETWORK_CONNECTION_FAILED, a 401 or 422 answer (errors by field) with
 * SERVER_SIDE_VALIDATION_ERROR, anything else not 2xx with UNANTICIPATED_SERVER_BEHAVIOUR.
 * Cookies the API sets, such as the session, go with every later request.
 */
public class ApiClient {

	private static final Map<String, String> cookies = new ConcurrentHashMap<String, String>();
	// Only plain http: the Apache classes Android itself carries break HttpClient's TLS factory.
	private static final Registry<ConnectionSocketFactory> sockets = RegistryBuilder.<ConnectionSocketFactory>create()
			.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();

	public static void get(String path, InputStreamReaderReady reader) {
		run(new HttpGet(url(path)), reader);
	}

	public static void post(String path, Object body, InputStreamReaderReady reader) {
		run(withBody(new HttpPost(url(path)), body), reader);
	}

	public static void put(String path, Object body, InputStreamReaderReady reader) {
		run(withBody(new HttpPut(url(path)), body), reader);
	}

	public static void delete(String path, Object body, InputStreamReaderReady reader) {
		run(withBody(new HttpDeleteWithBody(url(path)), body), reader);
	}

	/**
	 * Forgets the cookies, and with them the session.
	 */
	public static void clearCookies() {
		cookies.clear();
	}

	private static String url(String path) {
		return ResourceUtil.getString(R.string.api_base_url) + path;
	}

	private static HttpUriRequest withBody(HttpEntityEnclosingRequestBase request, Object body) {
		request.setEntity(new StringEntity(new Gson().toJson(body), ContentType.APPLICATION_JSON));
		return request;
	}

	private static void run(final HttpUriRequest request, final InputStreamReaderReady reader) {
		AsyncTaskInstrumentation.executeOnExecutor(new AsyncTask<Void, Void, Void>() {
			private int status;
			private String body;
			private Cookie[] received;

			@Override
			protected Void doInBackground(Void... params) {
				if (!ConnectionChecker.hasInternet()) {
					return null;
				}
				StringBuilder cookie = new StringBuilder();
				for (Map.Entry<String, String> c : cookies.entrySet()) {
					cookie.append(cookie.length() > 0 ? "; " : "").append(c.getKey()).append('=').append(c.getValue());
				}
				if (cookie.length() > 0) {
					request.setHeader("Cookie", cookie.toString());
				}
				try (CloseableHttpClient client = HttpClients.custom().disableCookieManagement()
						.setConnectionManager(new BasicHttpClientConnectionManager(sockets)).build();
					 CloseableHttpResponse response = client.execute(request)) {
					status = response.getStatusLine().getStatusCode();
					received = Cookie.getCookies(response.getAllHeaders());
					for (Cookie c : received) {
						cookies.put(c.getCookieName(), c.getCookieValue());
					}
					HttpEntity entity = response.getEntity();
					body = entity != null ? EntityUtils.toString(entity, "UTF-8") : "";
				} catch (IOException e) {
					// no body: the API could not be reached
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (body == null) {
					reader.fail(FailureReason.NETWORK_CONNECTION_FAILED);
					return;
				}
				reader.setCookies(received);
				reader.onInputStreamReaderReady(body);
				if (status / 100 == 2) {
					reader.success();
				} else if (status == 401 || status == 422) {
					reader.fail(FailureReason.SERVER_SIDE_VALIDATION_ERROR);
				} else {
					reader.fail(FailureReason.UNANTICIPATED_SERVER_BEHAVIOUR);
				}
			}
		}, AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Reads a JSON answer: an object with "errors" (messages by field) goes to onErrors, any other
	 * body to read. A body that can't be read turns a success into UNANTICIPATED_SERVER_BEHAVIOUR.
	 */
	public static class Reader extends AbstractInputStreamReaderReady {

		public Reader(OnTaskCompleted callback) {
			super(callback);
		}

		@Override
		public void onInputStreamReaderReady(String body) {
			try {
				JsonElement json = JsonParser.parseString(body);
				if (json.isJsonObject() && json.getAsJsonObject().has("errors")) {
					Map<String, String> errors = new HashMap<String, String>();
					for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().getAsJsonObject("errors").entrySet()) {
						errors.put(e.getKey(), e.getValue().getAsString());
					}
					onErrors(errors);
				} else {
					read(body);
				}
			} catch (RuntimeException e) {
				forceInherentFailure(FailureReason.UNANTICIPATED_SERVER_BEHAVIOUR);
			}
		}

		protected void read(String body) {
		}

		protected void onErrors(Map<String, String> errors) {
		}
	}
}
