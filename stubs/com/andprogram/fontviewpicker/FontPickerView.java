// Stand-in for the FontViewPicker library: a list of the fonts under assets/fonts/, each in its own face.
package com.andprogram.fontviewpicker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FontPickerView extends RecyclerView {

    public interface FontPickerViewListener {
        void onFontSelected(String path, int position);
    }

    private final List<String> fonts = new ArrayList<>();
    private FontPickerViewListener listener;

    public FontPickerView(Context context) {
        this(context, null);
    }

    public FontPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collectFonts(context.getAssets(), "fonts");
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new FontAdapter());
    }

    public void setFontPickerViewListener(FontPickerViewListener listener) {
        this.listener = listener;
    }

    private void collectFonts(AssetManager assets, String folder) {
        try {
            for (String name : assets.list(folder)) {
                String path = folder + "/" + name;
                String lower = name.toLowerCase();
                if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                    fonts.add(path);
                } else {
                    collectFonts(assets, path);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private class FontAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setTextSize(18);
            text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String path = fonts.get(position);
            String name = path.substring(path.lastIndexOf('/') + 1);
            TextView text = (TextView) holder.itemView;
            text.setText(name.substring(0, name.lastIndexOf('.')));
            text.setTypeface(Typeface.createFromAsset(getContext().getAssets(), path));
            text.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (listener != null) {
                    listener.onFontSelected(fonts.get(pos), pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }
    }
}
