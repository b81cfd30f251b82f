/*
 * The three states a Resource can report: success, error or loading.
 */
package com.jaltevo.goplayer.other

enum class Status {
	SUCCESS,
	ERROR,
	LOADING
}
