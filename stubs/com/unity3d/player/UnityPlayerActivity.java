// Stand-in for Unity's UnityPlayerActivity: the Unity engine isn't here. A plain Activity whose
// content view is a plain layout where the Unity player's view would be.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting a content view installs the window's decor, which the insets controller needs.
        setContentView(new FrameLayout(this));
    }
}
