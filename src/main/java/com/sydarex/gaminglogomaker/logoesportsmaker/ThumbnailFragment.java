/*
 * Builds its whole view in code: for each category of the fixed type read from the database it
 * adds a title and a horizontal list of thumbnails, all inside one vertical scroll. The host
 * activity is captured as the listener on attach, and each tap passes the chosen item's asset path
 * to it.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The "esportslogo" catalogue stored by MainActivity: one titled row of thumbnails per category.
 * A tap hands the item's asset path to the hosting activity.
 */
public class ThumbnailFragment extends Fragment {

    private static final String TYPE = "esportslogo";

    private OnThumbnailSelectionListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnThumbnailSelectionListener, or this cast throws
        // ClassCastException on attach.
        listener = (OnThumbnailSelectionListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);

        // One handler serves every category query and is closed only after the loop, once each
        // adapter holds its list.
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        // With no categories the scroll view holds an empty column.
        for (String category : databaseHandler.getCategories(TYPE)) {
            TextView title = new TextView(context);
            title.setText(category);
            title.setTextSize(18);
            // Padding values are pixels, not dp.
            title.setPadding(24, 24, 24, 8);
            rows.addView(title);

            ThumbnailAdapterS adapter = new ThumbnailAdapterS(databaseHandler.getAssetsContents(TYPE, category, false), true);
            adapter.setItemWidth(120);
            adapter.setItemHeight(120);
            adapter.setOnThumbnailClickListener(new ThumbnailAdapterS.OnThumbnailClickListener() {
                @Override
                public void onThumbnailClick(AssetsContent assetsContent) {
                    // The listener field is read at tap time, so it is the one set by the latest
                    // onAttach.
                    listener.onThumbnailSelected(assetsContent.getPath());
                }
            });
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            rows.addView(recyclerView);
        }
        databaseHandler.close();

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(rows);
        return scrollView;
    }

    public interface OnThumbnailSelectionListener {
        void onThumbnailSelected(String imagePath);
    }
}
