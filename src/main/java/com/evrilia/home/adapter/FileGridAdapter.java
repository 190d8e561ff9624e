/*
 * Shows FileInfoBean rows, each with the file's name, formatted size and time, plus a mark that is
 * either selected or unselected. Image files get a Glide thumbnail; other files get a type icon.
 * The adapter keeps its own set of marked paths, so marks survive view recycling. Each tap flips
 * the path in that set, rebinds the row and posts the bean on the default EventBus. The adapter
 * never reads the receiver's selection back, so the two stay in step only through these taps.
 */
package com.evrilia.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evrilia.home.R;
import com.evrilia.home.bean.FileInfoBean;
import com.evrilia.home.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of one file type (item_file_list). A tap toggles the row's mark and posts the file on
 * EventBus, where FileSelectActivity toggles it in its selection by path.
 */
public class FileGridAdapter extends RecyclerView.Adapter<FileGridAdapter.Holder> {
    private final Context context;
    private final List<FileInfoBean> files;
    private final boolean isImage;
    /**
     * Marked rows, keyed by filePath. Two beans with the same path share one mark.
     */
    private final Set<String> checked = new HashSet<>();

    public FileGridAdapter(Context context, List<FileInfoBean> files, boolean isImage) {
        this.context = context;
        this.files = files;
        this.isImage = isImage;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_file_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FileInfoBean bean = files.get(position);
        holder.name.setText(bean.getFileName());
        holder.size.setText(FileUtils.formatFileSize(bean.getFileSize()));
        holder.time.setText(bean.getTime());
        if (isImage) {
            Glide.with(context).load(bean.getFilePath()).into(holder.img);
        } else {
            holder.img.setImageResource(FileUtils.getFileTypeImageId(context, bean.getFilePath()));
        }
        // The mark comes from the set, not from the recycled view, so a reused holder does not
        // show another file's state.
        holder.cb.setImageResource(checked.contains(bean.getFilePath()) ? R.mipmap.selected : R.mipmap.unselected);
        holder.itemView.setOnClickListener(v -> {
            // remove returns false when the path was not marked, so one call both unmarks a marked
            // path and detects when a path must be added.
            if (!checked.remove(bean.getFilePath())) {
                checked.add(bean.getFilePath());
            }
            notifyItemChanged(holder.getAdapterPosition());
            // The same bean is posted whether the tap marks or unmarks it.
            EventBus.getDefault().post(bean);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return files == null ? 0 : files.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView img;
        final ImageView cb;
        final TextView name;
        final TextView size;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            cb = itemView.findViewById(R.id.cb);
            name = itemView.findViewById(R.id.tv_name);
            size = itemView.findViewById(R.id.tv_size);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
