/*
 * An absent or non-array "loginTypes" becomes an empty array, so loginTypes is never null after
 * construction.
 */
package com.ralvotor.whitelabel.config.models;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginConfig {
    public JSONArray loginTypes;

    public LoginConfig(JSONObject json) {
        loginTypes = json.optJSONArray("loginTypes");
        if (loginTypes == null) {
            loginTypes = new JSONArray();
        }
    }
}
