/*
 * Asks the user to confirm leaving the app, above a grid of icons listed from the promoteicons
 * asset folder. Yes returns RESULT_OK with a finish extra set to true to the activity that started
 * this one. No only closes this screen, so the caller gets the default cancelled result.
 */
package com.fenletro.maadurgadeviwallpapershd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.Arrays;

public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        GridView gridview = findViewById(R.id.gridview);
        try {
            // If listing the asset folder throws, the grid gets no adapter, but both buttons still
            // work.
            gridview.setAdapter(new MoreAppsAdapter(ExitActivity.this, Arrays.asList(getAssets().list("promoteicons"))));
        } catch (IOException e) {
            e.printStackTrace();
        }

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("finish", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
