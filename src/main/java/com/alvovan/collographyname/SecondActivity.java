/*
 * Decodes the file at the given index on the main thread and hands the bitmap to a TouchImageView,
 * which fits it and lets it be zoomed.
 */
package com.alvovan.collographyname;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows one saved picture, MyCreationAc.filePaths at the "Position" extra, in a TouchImageView.
 */
public class SecondActivity extends AppCompatActivity {

    TouchImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation_view);
        imageView = (TouchImageView) findViewById(R.id.creation_image);
        // getIntExtra falls back to 0, so a missing "Position" extra shows the first path.
        imageView.setImageBitmap(BitmapFactory.decodeFile(MyCreationAc.filePaths[getIntent().getIntExtra("Position", 0)]));
    }
}
