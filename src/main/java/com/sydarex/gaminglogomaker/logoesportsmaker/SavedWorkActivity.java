package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.StickerUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of images saved in the app's folder. The list is filled on a background thread and shown
 * once loading finishes.
 */
public class SavedWorkActivity extends AdBasedActivity {


    private ArrayList<String> photo = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_saved_work);

        recyclerView = findViewById(R.id.savedItemList);
        // Column count adapts to the width, with cells about 200dp wide.
        recyclerView.setLayoutManager(new AutoFitGridLayoutManager(this, StickerUtils.convertDpToPx(200)));
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter is attached first over an empty list, so the grid is valid before loading
        // finishes.
        new MyGalleryAsy().execute();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the viewer reports RESULT_OK. The list is replaced when the reload is
        // delivered, so the grid keeps showing the old one until then.
        if (resultCode == RESULT_OK) {
            new MyGalleryAsy().execute();
        }
    }

    /**
     * The dialog is shown in onPreExecute and dismissed in onPostExecute, both on the main thread,
     * where the grid's list is also replaced. readImage runs off it.
     */
    class MyGalleryAsy extends AsyncTask<Void, Void, ArrayList<String>> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(SavedWorkActivity.this, "", "Loading ...", true);
            dialog.show();
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            return readImage();
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            // A screen closed or rotated meanwhile has lost the dialog's window.
            if (isDestroyed()) return;
            dialog.dismiss();
            photo.clear();
            photo.addAll(result);
            adapter.notifyDataSetChanged();
            findViewById(R.id.tvNotFound).setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }

    }


    private RecyclerView.Adapter getAdapter() {
        LayoutInflater inflater = LayoutInflater.from(this);
        return new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = inflater.inflate(R.layout.item_thumbnail_image, parent, false);
                return new MyViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                myViewHolder.bindData(photo.get(position));
            }

            @Override
            public int getItemCount() {
                return photo.size();
            }
        };
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image_view);
        }

        public void bindData(String imagePath) {
            GlideHelper.loadImageWithGlide(SavedWorkActivity.this, imageView, imagePath);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SavedWorkActivity.this, ViewImageActivity.class);
                    intent.putExtra("ImgUrl", imagePath);
                    intent.putExtra("isWork", true);
                    // Request code 12 is not checked in onActivityResult; any OK result triggers a
                    // reload.
                    startActivityForResult(intent, 12);
                }
            });

        }
    }

    /**
     * Lists absolute paths of every entry in the folder, including non-images. The folder name
     * is the app name with spaces removed, and it is created if absent. Every exception is
     * swallowed, so a failure yields an empty or partial list.
     */
    private ArrayList<String> readImage() {
        ArrayList<String> images = new ArrayList<>();
        File file;
        try {
            file = new File(StickerUtils.getFolderName(getString(R.string.app_name).replace(" ", "")));
            if (!file.exists()) {
                file.mkdirs();
            }
            String dirPath = Uri.fromFile(file).getPath() + "/";
            if (file.isDirectory()) {
                String[] imageNames = file.list();
                // File.list() returns null when the path is not a readable directory.
                if (imageNames != null) {
                    for (int i = 0; i < imageNames.length; i++) {
                        images.add(dirPath + imageNames[i]);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return images;
    }
}
