// Stand-in for the Weibo SDK: a Weibo user parsed from the users API's JSON answer.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String id;
    public String name;
    public String gender;
    public String location;
    public String profile_image_url;

    /**
     * Reads five keys; the Weibo SDK's User also reads screen_name, idstr and more.
     */
    public static User parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            User user = new User();
            user.id = o.optString("id");
            user.name = o.optString("name");
            user.gender = o.optString("gender");
            user.location = o.optString("location");
            user.profile_image_url = o.optString("profile_image_url");
            return user;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
