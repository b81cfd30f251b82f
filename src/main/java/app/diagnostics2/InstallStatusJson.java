/*
 * A JSON object with a single boolean "isInstalled" key, e.g. {"isInstalled":true}.
 */
package app.diagnostics2;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstallStatusJson extends JSONObject {

    public InstallStatusJson(boolean installed) throws JSONException {
        super();
        put("isInstalled", installed);
    }
}
