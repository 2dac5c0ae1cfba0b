/*
 * Checks the login flow of the HykbLogin SDK through HykbMgr and Start lines. init runs InitTapSDK
 * and expects a user right after; the tests then log out, queue failures and switch accounts to
 * see which user is kept and which message reaches Unity.
 */
package com.FenviTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.FenviTro.Mgr.HykbMgr;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.Arrays;

public class LoginTest extends Launched {

    private void init() throws Exception {
        app.line("InitTapSDK");
        // Login completes within the line, so a user is already there.
        assertNotNull(HykbLogin.getUser());
    }

    @Test
    public void initTapSdkLogsInAndAuthenticates() throws Exception {
        init();
        assertTrue(UnityPlayer.messages.contains("PlatformToUnity.AuthenticationSuccessful(1)"));
    }

    @Test
    public void loginAndAuthenticationLogsInOnlyWhenNobodyIs() throws Exception {
        init();
        HykbUser user = HykbLogin.getUser();
        // With someone logged in, the same user object is kept.
        app.line("LoginAndAuthentication");
        assertSame(user, HykbLogin.getUser());

        HykbMgr.getInstance().Logout();
        app.line("LoginAndAuthentication");
        assertNotNull(HykbLogin.getUser());
        // After Logout a new login gives a user with another id.
        assertNotEquals(user.getUserId(), HykbLogin.getUser().getUserId());
    }

    @Test
    public void aFailedLoginTellsTheGameWhy() throws Exception {
        init();
        for (int code : new int[]{2005, 1102, 1001}) {
            HykbMgr.getInstance().Logout();
            HykbLogin.failNextLogin(code);
            app.line("LoginAndAuthentication");
        }
        // Each of the three failed logins adds one message; subList(1, 4) skips the
        // AuthenticationSuccessful message sent by init.
        assertEquals(Arrays.asList("PlatformToUnity.OutOrChangeAccounts(1)", "PlatformToUnity.OutOrChangeAccounts(1)",
                "PlatformToUnity.LoginFail(1)"), UnityPlayer.messages.subList(1, 4));
    }

    @Test
    public void switchAccountAndLogoutActOnlyOnAUser() throws Exception {
        init();
        HykbUser user = HykbLogin.getUser();
        // SwitchAccount changes the user only while one is logged in; with nobody logged in, both
        // calls leave it null.
        HykbMgr.getInstance().SwitchAccount();
        assertNotEquals(user, HykbLogin.getUser());
        HykbMgr.getInstance().Logout();
        assertNull(HykbLogin.getUser());

        HykbMgr.getInstance().SwitchAccount();
        HykbMgr.getInstance().Logout();
        assertNull(HykbLogin.getUser());
    }

    @Test
    public void openReviewOpensTheGamePage() throws Exception {
        init();
        app.line("OpenReview");
        Intent intent = app.pending;
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("hykb://openTopic?type=gamedetail&gameId=YOUR_HYKB_REVIEW_GAME_ID", intent.getDataString());
    }

    @Test
    public void leavingTheGameReleasesTheLoginButARecreationDoesNot() throws Exception {
        init();
        // Recreating the activity keeps the user, while finishing it releases the login.
        app.stack.peek().recreate();
        assertNotNull(HykbLogin.getUser());
        app.line("finish");
        assertNull(HykbLogin.getUser());
    }
}
