/*
 * Launches MainActivity with a fade transition and finishes at once. The splash screen therefore
 * does not stay on the back stack, and Back from MainActivity does not return here.
 */
package com.mellalia.star.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.out.println("NOWONCREATE");
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        // The same fade pair is also passed to startActivity as activity options.
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        startActivity(intent,ActivityOptionsCompat.makeCustomAnimation(getBaseContext(),
                android.R.anim.fade_in, android.R.anim.fade_out).toBundle());

        System.out.println("OPENTHEMAIN");
        finish();
    }
}
