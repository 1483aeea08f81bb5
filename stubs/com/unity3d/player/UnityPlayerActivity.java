package com.unity3d.player;

import android.app.Activity;

/** A plain stand-in for the Unity engine's player screen: the engine is not rebuilt, so this shows nothing. */
public class UnityPlayerActivity extends Activity {
}
