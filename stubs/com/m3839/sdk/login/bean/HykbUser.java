// Stand-in for the login SDK's user (a sign-in service is not rebuilt here).
package com.m3839.sdk.login.bean;

public class HykbUser {

    private final String userId;

    public HykbUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "HykbUser{userId=" + userId + "}";
    }
}
