/*
 * Classifies the install as organic or non-organic by reading the Play install referrer, stores
 * the result as an int, and sends it to Unity. start opens an InstallReferrerClient connection.
 * When setup returns OK, the listener calls getArgs, which reads the referrer string and passes it
 * to SendReferrer. SendReferrer parses utm_source, utm_content and gclid and calls Organic one or
 * more times. Organic stores 1 for non-organic and -1 for organic, never replaces a stored 1, and
 * sends the stored value under "UserType". Once 1 is stored, later start calls return at once.
 */
package com.android.common.Tools;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.android.common.CommonMgr;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class ReferrerHelper {

    private static final String TAG = "ReferrerHelper";
    private static ReferrerHelper instance;
    private InstallReferrerClient mReferrerClient;

    public static ReferrerHelper getInstance() {
        if (instance == null) {
            instance = new ReferrerHelper();
        }
        return instance;
    }

    /**
     * 0 means not yet classified, -1 organic and 1 non-organic, matching the values Organic
     * writes.
     */
    public Integer GetUserType() {
        return Preference.getInstance().GetInt("UserTypeOrganic", 0);
    }

    public void SetUserType(int type) {
        Preference.getInstance().SetInt("UserTypeOrganic", type);
    }

    public void start(Context context) {
        Log.d(TAG, "start");
        // Once a non-organic result is stored, no new connection is made. A stored -1 or 0 still
        // queries again.
        if (GetUserType() == 1) {
            return;
        }

        // Ends any earlier client so that only one connection is open.
        if (mReferrerClient != null) {
            end();
        }
        mReferrerClient = InstallReferrerClient.newBuilder(context).build();

        mReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Log.d(TAG, String.format("onInstallReferrerSetupFinished, responseCode: %d", responseCode));
                // Only OK reads the referrer. Every other code leaves the stored type unchanged,
                // sends nothing to Unity and ends the connection.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        getArgs();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        break;
                    default:
                        break;
                }
                if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) end();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Disconnection is only logged; the client is not ended or reconnected here.
                Log.d(TAG, "onInstallReferrerServiceDisconnected");
            }
        });

    }

    /**
     * The connection is closed after the read, whether it succeeds or throws a RemoteException.
     */
    public void getArgs() {
        try {
            // Runs from the setup listener after an OK code, while mReferrerClient is still set.
            ReferrerDetails referrerDetails = mReferrerClient.getInstallReferrer();
            SendReferrer(referrerDetails.getInstallReferrer());
            end();
        } catch (RemoteException e) {
            e.printStackTrace();
            end();
        }
    }

    public void SendReferrer(String installReferrer) {
        try {
            // stays true while no known source has been reported
            boolean noSource = true;
            Log.d(TAG, "InstallReferrer:" + installReferrer);
            CommonMgr.getInstance().LogTestOnly(installReferrer);
            // For example, "utm_source=qinyu&utm_content=ab" splits into two pairs, giving
            // utmSource "qinyu" and utm_content "ab". Values are not URL-decoded.
            String[] Results = installReferrer.split("&");
            // 获取内容以下内容值
            String utmSource = "";
            String utm_content = "";
            String utm_gclid = "";
            for (int i = 0; i < Results.length; i++) {
                // split("=") drops trailing empty parts, so "gclid=" has length 1 and is skipped.
                // For "k=b=c", only "b" is kept as the value.
                String[] Source = Results[i].split("=");
                if (Source.length < 2) continue;
                if (Source[0].equals("utm_source")) {
                    utmSource = Source[1];
                } else if (Source[0].equals("utm_content")) {
                    utm_content = Source[1];
                } else if (Source[0].equals("gclid")) {
                    utm_gclid = Source[1];
                }
            }
            Log.d(TAG, "InstallReferrer " + "utmSource:" + utmSource);
            Log.d(TAG, "InstallReferrer " + "utm_content:" + utm_content);
            Log.d(TAG, "InstallReferrer " + "utm_gclid:" + utm_gclid);

            // Only the first matching branch runs, tested in this order by substring, so a source
            // containing both "qinyu" and "main" counts as qinyu.
            if (utmSource.contains("apps.facebook.com") || utmSource.contains("apps.instagram.com")) {
                noSource = false;
                Organic(false, "fb");
            } else if (utmSource.contains("qinyu")) {
                noSource = false;
                Organic(false, "qinyu_" + utm_content);
            } else if (utmSource.contains("main")) {
                noSource = false;
                Organic(true, "main");
            }

            // A gclid longer than 20 characters reports non-organic on its own. With a matched
            // source, Organic therefore runs twice. If that source was "main", the first call
            // stores -1 and this call then stores 1.
            if (utm_gclid.length() > 20) {
                noSource = false;
                Organic(false, "gclid");
            }

            // Reached when neither a source nor a gclid matched, including an empty referrer. It
            // reports organic with an empty label.
            if (noSource) {
                Organic(true, "");
            }
        } catch (Exception e) {
            Organic(true, "");
            Log.d(TAG, "JSONException:" + e);
            e.printStackTrace();
        }
    }

    public void end() {
        if (mReferrerClient != null) {
            // Clearing the field lets start build a fresh client and makes repeated end calls do
            // nothing.
            mReferrerClient.endConnection();
            mReferrerClient = null;
        }
    }

    public void Organic(Boolean isOrganic, String utmSourceString) {
        Log.d(TAG, "Organic:" + isOrganic);
        int type = GetUserType();
        // A stored 1 is never overwritten, so once the install is non-organic, later organic
        // results don't change it. A stored 0 or -1 is replaced; for example, a stored -1 followed
        // by Organic(false) stores 1.
        if (type != 1) {
            SetUserType(isOrganic ? -1 : 1);
            type = GetUserType();
        }
        // A label such as "UserType_1_fb", logged once per install through LogTestOnly.
        String UserType = "UserType_" + (isOrganic ? "0" : "1") + "_" + utmSourceString;
        CommonMgr.getInstance().LogTestOnly(UserType);
        // Sends the stored type, not isOrganic, so with a stored 1 an organic call still sends
        // "1".
        CommonMgr.getInstance().SendUnityMessage("UserType", Integer.toString(type));
    }

}
