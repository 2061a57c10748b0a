/*
 * Chooses between a GET query and a POST form body in BaseHttpClient.request.
 */
package com.mitaro.apps.net.base;

public enum HttpMethod {
	HTTP_GET, HTTP_POST
}
