package com.galrilor.fndhz;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class ltActivity extends UnityPlayerActivity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
