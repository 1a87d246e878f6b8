/*
 * Wraps the login answer as a token plus a nested user record, both Serializable so the whole
 * answer can travel as one object.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;

/** The answer to a login: the session token and the user it belongs to. */
public class LoginData implements Serializable {
    /**
     * Stays null until set, for example when the answer carries no token.
     */
    private String token;
    private UserInfoDTO userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoDTO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoDTO userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Has getters but no setters or constructor arguments, so its four fields can only be filled
     * by reflection-based deserialization and stay null otherwise.
     */
    public static class UserInfoDTO implements Serializable {
        private String id;
        private String name;
        private String avatar;
        private String email;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getEmail() {
            return email;
        }
    }
}
