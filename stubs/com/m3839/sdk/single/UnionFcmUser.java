// Stand-in for the anti-addiction SDK's user (a sign-in service is not rebuilt here).
package com.m3839.sdk.single;

public class UnionFcmUser {

    private final String userId;

    public UnionFcmUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
