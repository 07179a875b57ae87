package com.mireno.world;

import org.apache.http.client.methods.HttpPost;

// A POST request sent with the DELETE method, so that it can carry a body
class HttpDeleteRequest extends HttpPost {

	public HttpDeleteRequest() {
		super();
	}

	public HttpDeleteRequest(String uri) {
		super(uri);
	}

	/**
	 * HttpClient writes this string as the method in the request line.
	 */
	@Override
	public String getMethod() {
		return "DELETE";
	}
}
