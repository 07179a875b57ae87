/*
 * Lazily builds one shared Volley setup per process: a request queue over an ExtendedHttpStack
 * that wraps EnvoyUtils' HTTP client, and an ImageLoader on that queue backed by an ImageCache.
 * getInstance creates it under a class lock. The getters create each piece on first use and return
 * the same object afterwards.
 */
package com.mireno.world;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {
	private static VolleySingleton instance = null;
	private static Context appContext;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	ImageCache imageCache;

	private VolleySingleton(Context context) {
		// The application context of the first caller's context is kept in a static field. Contexts
		// passed on later calls are ignored.
		appContext = context.getApplicationContext();

		// appContext has to be set before this call, since getRequestQueue reads it. The queue
		// then exists before getImageLoader builds on it.
		requestQueue = getRequestQueue();
		imageLoader = getImageLoader();
	}

	public static VolleySingleton getInstance(Context context) {
		synchronized (VolleySingleton.class) {
			if (instance == null) {
				instance = new VolleySingleton(context);
			}
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			try {
				String packageName = appContext.getPackageName();
				String userAgent = packageName + "/" + appContext.getPackageManager()
						.getPackageInfo(packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
			}

			ExtendedHttpStack stack = new ExtendedHttpStack(
					EnvoyUtils.getHttpClient(appContext));
			requestQueue = Volley.newRequestQueue(appContext, stack);
		}
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		// Makes sure the queue exists before the loader is built on it.
		getRequestQueue();
		if (imageLoader == null) {
			getImageCache();
			imageLoader = new ImageLoader(requestQueue, imageCache);
		}
		return imageLoader;
	}

	public ImageCache getImageCache() {
		if (imageCache == null) {
			imageCache = new ImageCache();
		}
		return imageCache;
	}
}
