/*
 * Builds the grid in refreshList and routes each tap through RecyclerTapListener to
 * DownloadStarter.startDownload with the tapped position. DownloadStarter receives this activity
 * as its ListRefreshCallback, so it can call refreshList, which builds a new adapter from the
 * current AppState.backgroundNames.
 */
package com.alvovan.collographyname;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import unnamed.AppState;
import unnamed.BackgroundAdapter;
import unnamed.DownloadRequestListener;
import unnamed.DownloadStarter;
import unnamed.ItemClickCallback;
import unnamed.ListRefreshCallback;
import unnamed.RecyclerTapListener;

/**
 * The download screen (an Activity, despite its name): a three-column grid of the server's
 * backgrounds not downloaded yet; a tap downloads one to the front of the editor's background list.
 */
public class DownloadBackgroundTask extends AppCompatActivity implements ListRefreshCallback {

    public String mediaPath;
    public BackgroundAdapter adapter;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_background);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_download);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        refreshList();
        // Final so that the anonymous ItemClickCallback below can capture it.
        final DownloadRequestListener downloadListener = new DownloadStarter(this, this);
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), recyclerView, new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                downloadListener.startDownload(position);
            }
        }));
    }

    @Override
    public void refreshList() {
        // Each cell is a third of the display width, matching the three grid columns: on a 1080 px
        // wide display that is 360 px. A new adapter on every refresh lets changes to the list
        // show.
        adapter = new BackgroundAdapter(getApplicationContext(), AppState.backgroundNames, getWindowManager().getDefaultDisplay().getWidth() / 3);
        recyclerView.setAdapter(adapter);
    }
}
