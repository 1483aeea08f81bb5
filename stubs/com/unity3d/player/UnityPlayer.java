package com.unity3d.player;

import android.util.Log;

/** A plain stand-in for the Unity engine: it logs what the game's scripts would be told. */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", "UnitySendMessage(" + gameObject + ", " + methodName + ", " + message + ")");
    }
}
