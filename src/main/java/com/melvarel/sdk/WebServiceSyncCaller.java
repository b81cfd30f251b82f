/*
 * Helpers around synchronous web service calls. openConnection builds the request URL,
 * handleResult turns a CallReturn into a log line and a success or error callback,
 * getErrorDescription pulls a message out of a JSON error body, and initUserAgent fills
 * SMManager.defaultSecurityKey once from the WebView default user agent.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.webkit.WebSettings;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

class WebServiceSyncCaller
{
	/**
	 * Builds a text of the form "(code) ..." for logging and picks the payload that is passed on
	 * success. Codes 200, 201 and 202, and any unlisted code, forward the message; 204 and the
	 * listed error codes forward an empty string. Whether onError or onSuccess runs depends only
	 * on whether an exception is present, not on the status code.
	 */
	public static void handleResult(CallReturn callReturn, SMCallback callback)
	{
		String resultText = "(" + callReturn.responseCode + ") ";
		String data = "";
		// "Data received" is added only below 400 with a non-empty message. The message itself is
		// appended unless origin is null or equals "Get security key"; for example, code 200 with
		// that origin gives "(200) Data received\n".
		if(callReturn.message != null && !callReturn.message.equals("") && callReturn.responseCode < HttpURLConnection.HTTP_BAD_REQUEST)
			resultText += "Data received" + ((callReturn.origin != null && !callReturn.origin.equals("Get security key")) ? " (" + callReturn.message +  ")" : "") + "\n";

		switch(callReturn.responseCode)
		{
			case HttpURLConnection.HTTP_OK:
				data = callReturn.message;
                break;
			case HttpURLConnection.HTTP_CREATED:
				data = callReturn.message;
				resultText += "Event treated by the platform";
                break;
			case HttpURLConnection.HTTP_ACCEPTED:
				data = callReturn.message;
				resultText += "Event accepted by the platform";
                break;
			case HttpURLConnection.HTTP_NO_CONTENT:
				resultText += "No content";
                break;
			case HttpURLConnection.HTTP_BAD_REQUEST:
				resultText += getErrorDescription(callReturn.message);
                break;
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				resultText += "Security problem";
                break;
			case HttpURLConnection.HTTP_NOT_FOUND:
				resultText += getErrorDescription(callReturn.message);
                break;
			case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
				resultText += "Wrong API version";
                break;
			// A 500 uses the JSON description when a body exists and a fixed text otherwise; a
			// body that cannot be parsed yields an empty description.
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				if(callReturn.message != null && !callReturn.message.equals(""))
					resultText += getErrorDescription(callReturn.message);
				else
					resultText += "Internal error";
                break;
			// Unlisted codes, such as 403 or 503, forward the raw message both as data and in the
			// log text.
			default:
				data = callReturn.message;
				resultText += callReturn.message;
		}

		if(callReturn.exception != null)
		{
			SMLog.e("SM_SDK", String.format(Locale.ENGLISH, "Web service call (%s) error %d: %s", callReturn.origin, callReturn.responseCode, resultText), callReturn.exception);
			// When callback is null, the result is only logged.
			if(callback != null)
				callback.onError(callReturn.responseCode, callReturn.exception);
		}
		else
		{
			SMLog.d("SM_SDK", String.format("%s: %s", callReturn.origin, resultText));

			if(callback != null)
				callback.onSuccess(data);
		}
	}

	/**
	 * Returns the "description" field of a JSON body, or an empty string when data is null, empty,
	 * not JSON or lacks the field. Parse errors are logged and never thrown.
	 */
	public static String getErrorDescription(String data)
	{
		String desc = "";
		if(data != null && !data.equals(""))
		{
			try
			{
				JSONObject json = new JSONObject(data);
				if (json.has("description"))
					desc = json.getString("description");
			}
			catch(Exception e)
			{
				SMLog.e("SM_SDK", "Error parsing JSON", e);
			}
		}
		return desc;
	}

	public static HttpURLConnection openConnection(String apiPrefix, String apiName, String code) throws IOException
	{
		// The parts are joined with no separators, so the prefix and name must carry any slashes;
		// for example, prefix "/a/", code "X" and name "/b" give webServiceUrl + "/a/X/b".
		String urlStr = SMManager.webServiceUrl + apiPrefix + code + apiName;
		URL url = new URL(urlStr);
		SMLog.d("SM_SDK", "Contacting: " + url.toString());
		// This only creates the connection object; no request goes out until the caller connects
		// or reads from it.
		return (HttpURLConnection) url.openConnection();
	}

	public static void initUserAgent(Context context)
	{
		// The lookup runs only when the key is null or empty, so later calls reuse the stored
		// value. A failure stores an empty string, which makes the next call try again.
		if(SMManager.defaultSecurityKey == null || SMManager.defaultSecurityKey.isEmpty())
		{
			try
			{
				SMManager.defaultSecurityKey = WebSettings.getDefaultUserAgent(context);
			}
			catch(Exception e)
			{
				SMLog.e("SM_SDK","An error occurred while trying to retrieve the user agent", e);
				SMManager.defaultSecurityKey = "";
			}
		}
	}
}
