/*
 * Shows recently modified files as one flat list split into time interval sections. The
 * constructor walks the files in the given order, asks TimeIntervals for each file's interval, and
 * inserts a null divider entry whenever the interval changes. It then replaces files with that
 * list, so positions index dividers and files alike. A divider takes its label from the file after
 * it; a file row shows name, formatted time and thumbnail, and reports taps on the row or on its
 * open-in-folder icon to FileCallbacks.
 */
package cz.gartelix.cloud.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.gartelix.cloud.helpers.FileIconHelper;
import cz.gartelix.cloud.helpers.TimeIntervals;
import cz.gartelix.cloud.callbacks.FileCallbacks;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.RecentsResult;
import cz.gartelix.cloud.util.FormatUtils;
import cz.gartelix.cloud2.R;

import g.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class RecentsAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts at -1 before any file is placed, so the first file opens a section whenever its
     * interval code differs from -1.
     */
    private int previousGroup = -1;
    private int currentGroup = -1;
    private FileCallbacks itemListener;

    public Context context;
    /**
     * After the constructor, this is the same list as entries, including the null dividers.
     */
    public List<File> files;
    private List<File> entries;

    public RecentsAdapter(Context _context, RecentsResult recentsResult, FileCallbacks listener) {
        a_2.a("RecentsAdapter() called with: context = [" + _context + "], recentsResult = [" + recentsResult + "], itemListener = [" + listener + "]");

        context = _context;
        files = recentsResult.getFiles();
        itemListener = listener;
        addDividersToFileList();
    }

    // a null entry marks a divider before each new time interval
    @SuppressLint("WrongConstant")
    private void addDividersToFileList() {
        a_2.a("addDividersToFileList() called");

        entries = new ArrayList<>();

        // Example: files with intervals A, A, B give null, f1, f2, null, f3. The files are not
        // sorted here, so an interval that comes back later gets a second divider.
        for (File file : files) {
            currentGroup = TimeIntervals.detectTimeInterval(file.getLastModified());
            if (currentGroup != previousGroup) {
                entries.add(null);
                previousGroup = currentGroup;
            }
            entries.add(file);
        }
        // From here on, files and entries refer to one list.
        files = entries;
    }

    /**
     * 201 marks a divider (a null entry) and 200 a file row.
     */
    @Override
    public int getItemViewType(int position) {
        a_2.a("getItemViewType() called with: position = [" + position + "]");

        if (files.get(position) == null) {
            return 201;
        }
        else {
            return 200;
        }
    }

    @Override
    public int getItemCount() {
        a_2.a("getItemCount() called");

        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        a_2.a("onCreateViewHolder() called with: parent = [" + parent + "], viewType = [" + viewType + "]");

        if (viewType == 200) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recents_list_item, parent, false);
            return new ListItemViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recents_list_divider, parent, false);
            return new DividerViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int unusedPosition) {
        a_2.a("onBindViewHolder() called with: holder = [" + rawHolder + "], doNotUse = [" + unusedPosition + "]");

        // The type check and the binding both use the holder's adapter position rather than the
        // parameter.
        int position = rawHolder.getAdapterPosition();

        if (getItemViewType(position) == 200) {
            displayFile((ListItemViewHolder) rawHolder, position);
        }
        else {
            displayDivider((DividerViewHolder) rawHolder, position);
        }
    }

    private void displayFile(final ListItemViewHolder holder, final int position) {
        a_2.a("displayFile() called with: holder = [" + holder + "], position = [" + position + "]");

        final File file = files.get(position);
        holder.ivOpenInFolder.setVisibility(View.VISIBLE);
        holder.tvName.setText(file.getName());
        // The timestamp reaches FormatUtils as its decimal string.
        holder.tvLastModified.setText(FormatUtils.convertTimestamp(context, String.valueOf(file.getLastModified())));
        // The icon passes only the file's path to onName, while a tap on the row passes the whole
        // File to onFile.
        holder.ivOpenInFolder.setOnClickListener(view -> itemListener.onName(file.getPath()));
        FileIconHelper.loadThumbnail(context, holder.ivIcon, file.getPath(), file.getMimeType());
    }

    private void displayDivider(final DividerViewHolder holder, final int position) {
        a_2.a("displayDivider() called with: holder = [" + holder + "], position = [" + position + "]");

        // The label comes from the entry right after the divider. That entry is always a file,
        // because addDividersToFileList adds a null only just before adding a file.
        int intervalCode = TimeIntervals.detectTimeInterval(entries.get(position + 1).getLastModified());
        holder.tvDate.setText(TimeIntervals.getIntervalString(context, intervalCode));
    }

    class ListItemViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.name)
        TextView tvName;
        @BindView(R.id.last_modified)
        TextView tvLastModified;
        @BindView(R.id.icon)
        ImageView ivIcon;
        @BindView(R.id.open_in_folder)
        ImageView ivOpenInFolder;

        ListItemViewHolder(View itemView) {
            super(itemView);

            a_2.a("ListItemViewHolder() called with: itemView = [" + itemView + "]");

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        /**
         * Only file positions get this holder, so files.get(position) is a File here.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();

            a_2.a("onClick() called with: v = [" + v + "]position = [" + position + "]");

            itemListener.onFile(files.get(position));
        }
    }

    /**
     * Divider row with only a date label and no tap handling.
     */
    class DividerViewHolder
            extends RecyclerView.ViewHolder {

        @BindView(R.id.date)
        TextView tvDate;

        DividerViewHolder(View itemView) {
            super(itemView);

            a_2.a("DividerViewHolder() called with: itemView = [" + itemView + "]");

            ButterKnife.bind(this, itemView);
        }
    }
}
