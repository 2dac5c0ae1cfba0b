// Stand-in for the Unity engine's UnityPlayer statics (the engine is not rebuilt here): each
// message meant for the game is printed on its own line and recorded in order.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    public static Activity currentActivity;

    /** Every message sent to the game, as "object.method(value)". */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    public static void UnitySendMessage(String gameObject, String method, String value) {
        String message = gameObject + "." + method + "(" + value + ")";
        messages.add(message);
        System.out.println("Unity <- " + message);
    }
}
