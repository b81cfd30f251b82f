/*
 * Wraps a result as a Status with optional data and message; the factory functions fix the status,
 * and only error sets a message.
 */
package com.jaltevo.goplayer.other

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
	companion object {
		fun <T> success(data: T?): Resource<T> {
			return Resource(Status.SUCCESS, data, null)
		}
		
		fun <T> error(message: String, data: T?): Resource<T> {
			return Resource(Status.ERROR, data, message)
		}
		
		fun <T> loading(data: T?): Resource<T> {
			return Resource(Status.LOADING, data, null)
		}
	}
}
