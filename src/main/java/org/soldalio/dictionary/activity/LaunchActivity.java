/*
 * Launch screen that either opens MainActivity or shows a low-storage message. When Settings asks
 * for the splash, that flag is cleared and the move happens after 150 ms; otherwise it happens at
 * once. If MainActivity.copyDbError is set, the screen stays open and shows the error text instead
 * of navigating.
 */
package org.soldalio.dictionary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.soldalio.dictionary.util.Settings;

import signification.prenom.francais.R;

public class LaunchActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        initSplashView();
    }

    private void initSplashView() {
        if (!Settings.instance().isShowSplash()) {
            hideSplash();
            return;
        }

        // The flag is cleared before the delay, so a recreated activity does not wait again.
        Settings.instance().setShowSplash(false);

        // The delay is posted on the error view's handler, so it is tied to this layout.
        findViewById(R.id.errorMessageTextView).postDelayed(() -> hideSplash(), 150);

    }


    private void hideSplash() {

        if (isFinishing()) {
            return;
        }

        if (MainActivity.copyDbError) {
            findViewById(R.id.errorMessageTextView).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.errorMessageTextView)).setText(R.string.not_enough_free_space_message);
            return;
        }

        startActivity(new Intent(this, MainActivity.class));
        // A 0, 0 transition switches screens with no animation. finish keeps the splash out of the
        // back stack.
        overridePendingTransition(0, 0);
        finish();
    }

}
