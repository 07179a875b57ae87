/*
 * Volley HTTP stack on Apache HttpClient that turns a Volley Request into an Apache request and
 * executes it. performRequest builds the request with createHttpRequest, copies headers, runs the
 * onPrepareRequest hook, sets timeouts, then calls the inherited client. createHttpRequest picks
 * the Apache request class from the Volley method code and attaches bodies through setBody.
 */
package com.mireno.world;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpClientStack.HttpPatch;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ExtendedHttpStack extends HttpClientStack {

	public ExtendedHttpStack(HttpClient mHttpClient) {
		super(mHttpClient);
	}

	@Override
	public HttpResponse performRequest(Request<?> request,
			Map<String, String> additionalHeaders) throws IOException, AuthFailureError {

		HttpUriRequest httpRequest = createHttpRequest(request,
				additionalHeaders);
		// Extra headers go in first and the request's own headers second, so setHeader lets the
		// request's value replace an extra header of the same name.
		addHeaders(httpRequest, additionalHeaders);
		addHeaders(httpRequest, request.getHeaders());
		onPrepareRequest(httpRequest);
		HttpParams httpParams = httpRequest.getParams();
		int timeoutMs = request.getTimeoutMs();
		// The connect timeout is fixed at 5000 ms for every request, while the socket read timeout
		// comes from the request's own getTimeoutMs.
		int timeoutConnection = 5000;
		HttpConnectionParams.setConnectionTimeout(httpParams,
				timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
		// mClient is the HttpClient handed to the constructor and kept by HttpClientStack.
		return mClient.execute(httpRequest);
	}

	private static void addHeaders(HttpUriRequest httpRequest,
			Map<String, String> headers) {
		for (String key : headers.keySet()) {
			httpRequest.setHeader(key, headers.get(key));
		}
	}

	static HttpUriRequest createHttpRequest(Request<?> request,
			Map<String, String> additionalHeaders)
			throws com.android.volley.AuthFailureError {

		// Method codes with no case below end in IllegalStateException.
		switch (request.getMethod()) {
		// Legacy method code: a non-null post body makes a POST with getPostBodyContentType, and a
		// null body falls back to a plain GET.
		case Request.Method.DEPRECATED_GET_OR_POST: {

			byte[] postBody = request.getPostBody();
			if (postBody != null) {
				HttpPost postRequest = new HttpPost(request.getUrl());
				postRequest.addHeader("content-type",
						request.getPostBodyContentType());
				HttpEntity entity;
				entity = new ByteArrayEntity(postBody);
				postRequest.setEntity(entity);
				return postRequest;
			} else {
				return new HttpGet(request.getUrl());
			}
		}
		case Request.Method.GET:
			// Spaces are not allowed in the URL
			return new HttpGet(request.getUrl().replace(" ", "%20"));
		case Request.Method.DELETE:
			// Sent as a POST with the DELETE method so that it can carry a body
			HttpPost deletePost = new HttpDeleteRequest(request.getUrl());
			// Unlike POST, PUT and PATCH, this request gets no content-type header.
			setBody(deletePost, request);
			return deletePost;
		case Request.Method.POST: {
			HttpPost postRequest = new HttpPost(request.getUrl());
			postRequest.addHeader("content-type", request.getBodyContentType());
			setBody(postRequest, request);
			return postRequest;
		}
		case Request.Method.PUT: {
			HttpPut putRequest = new HttpPut(request.getUrl());
			putRequest.addHeader("content-type", request.getBodyContentType());
			setBody(putRequest, request);
			return putRequest;
		}
		// HEAD, OPTIONS and TRACE are built with no body.
		case Request.Method.HEAD:
			return new HttpHead(request.getUrl());
		case Request.Method.OPTIONS:
			return new HttpOptions(request.getUrl());
		case Request.Method.TRACE:
			return new HttpTrace(request.getUrl());
		case Request.Method.PATCH: {
			HttpPatch patchRequest = new HttpPatch(request.getUrl());
			patchRequest.addHeader("content-type", request.getBodyContentType());
			setBody(patchRequest, request);
			return patchRequest;
		}
		default:
			throw new IllegalStateException("Unknown request method.");
		}

	}

	/**
	 * A null body leaves the request with no entity, so the request is sent without a body instead
	 * of failing.
	 */
	private static void setBody(HttpEntityEnclosingRequestBase httpRequest,
			Request<?> request) throws AuthFailureError {
		byte[] body = request.getBody();
		if (body != null) {
			HttpEntity entity = new ByteArrayEntity(body);
			httpRequest.setEntity(entity);
		}
	}
}
