/*
 * Shows the privacy screen with three actions: the back label runs the default back handling,
 * accept starts Home, and decline closes this activity together with the activities below it in
 * the task.
 */
package org.apache.net;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.EleanorQueen.ModAddon.DynamicTrees.R;

public class Privacy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);
        TextView BtnBack = findViewById(R.id.back_button);

        BtnBack.setOnClickListener( view -> {
            super.onBackPressed();
        });

        Button accept = findViewById(R.id.accept);
        accept.setOnClickListener( view -> {
            Intent intent = new Intent(this, Home.class);
            startActivity(intent);
        });

        Button decline = findViewById(R.id.decline);
        decline.setOnClickListener( view -> {
            super.onBackPressed();
            // finishAffinity finishes this activity and those below it in the task that share its
            // affinity, so declining also closes the screens that led here.
            finishAffinity();
            finish();
        });
    }
}
