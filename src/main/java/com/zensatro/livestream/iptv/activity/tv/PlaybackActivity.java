/*
 * A FragmentActivity whose creation runs only the framework default, setting no content view and
 * reading no intent.
 */
package com.zensatro.livestream.iptv.activity.tv;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class PlaybackActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
