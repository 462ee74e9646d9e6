/*
 * Shows every picture from all albums of the user in the "user_id" extra in one grid. The grid
 * starts empty, and its empty view shows until the fetch succeeds. Then each album's pictures are
 * appended in album order and the grid is redrawn once.
 */
package com.umeng.common.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.umeng.comm.core.beans.AlbumItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.AlbumResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.adapters.FeedImageAdapter;

/**
 * The pictures of a user's album (extra "user_id").
 */
public class AlbumActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_album_layout"));
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView gridView = (GridView) findViewById(ResFinder.getId("umeng_comm_album_gv"));
        // The empty view shows whenever the adapter has no pictures: while loading, after a
        // failure, or when the albums have none.
        gridView.setEmptyView(findViewById(ResFinder.getId("umeng_comm_empty_tv")));
        final FeedImageAdapter adapter = new FeedImageAdapter(this);
        gridView.setAdapter(adapter);
        CommunityFactory.getCommSDK(this).fetchAlbums(getIntent().getStringExtra("user_id"),
                new Listeners.SimpleFetchListener<AlbumResponse>() {
                    @Override
                    public void onComplete(AlbumResponse response) {
                        // On a failed response the grid stays empty.
                        if (NetworkUtils.handleResponseAll(response)) {
                            return;
                        }
                        for (AlbumItem album : response.result) {
                            // addDatasOnly does not notify, so the single notifyDataSetChanged
                            // after the loop redraws the grid once.
                            adapter.addDatasOnly(album.images);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
