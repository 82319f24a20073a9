/*
 * Minimal game screen for the example: on creation it shows one text view reading "game" as its
 * whole content.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The example game's own activity, named by act_game in the manifest.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("game");
        setContentView(text);
    }
}
