package com.alvovan.collographyname;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.BackgroundListTask;
import unnamed.DatabaseHelper;

/**
 * The start screen: the splash stays while the bundled database is copied and the background and
 * texture lists are settled, then the three ways in show.
 */
public class LaunchActivity extends AppCompatActivity implements View.OnClickListener {

    public View splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_activity);
        splash = findViewById(R.id.splash);
        findViewById(R.id.btn_create).setOnClickListener(this);
        findViewById(R.id.btn_ideas).setOnClickListener(this);
        findViewById(R.id.btn_creations).setOnClickListener(this);

        new DatabaseHelper(this).copyFromAssets();
        new BackgroundListTask(this).execute(new Object[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create:
                startActivity(new Intent(this, CreatImage.class));
                break;
            case R.id.btn_ideas:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.btn_creations:
                startActivity(new Intent(this, MyCreationAc.class));
                break;
        }
    }

    /**
     * The names of the asset files in folder; empty when it has none.
     */
    public ArrayList loadAssetList(String folder) {
        ArrayList list = new ArrayList();
        try {
            list.addAll(Arrays.asList(getAssets().list(folder)));
        } catch (IOException e) {
        }
        return list;
    }
}
