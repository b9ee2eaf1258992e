/*
 * Feeds a grid RecyclerView with one folder listing: folders first as small tiles, then empty
 * padding tiles that complete the last folder row, then files as large tiles. The flat items list
 * and the two counts folderCount and blankCount define that layout, and the view type, the file
 * index and the selection index are all derived from them. Selection mode keeps one boolean per
 * adapter position in selected, built from separate folder and file arrays; paste mode hides the
 * tile menus. Mode changes redraw everything with notifyDataSetChanged, and taps are forwarded to
 * the ViewActionListener.
 */
package cz.gartelix.cloud.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.gartelix.cloud.helpers.FileIconHelper;
import cz.gartelix.cloud.ui.streaming.StreamingThumbnailHelper;
import cz.gartelix.cloud.ui.menus.FileFolderMenu;
import cz.gartelix.cloud.util.FileUtils;
import cz.gartelix.cloud.util.SelectionUtils;
import cz.gartelix.cloud.util.ViewActionListener;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud.rest.masterStorage.model.FolderContent;
import cz.gartelix.cloud2.R;

import g.a.a_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MosaicAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Folders, then null placeholders for blanks, then files. It is filled only in the constructor
     * and never changed afterwards.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;
    private boolean selectionMode = false;
    private boolean pasteMode = false;
    /**
     * Number of null placeholders between folders and files, from 0 to columnCount - 1.
     */
    private int blankCount;
    private int folderCount;
    private ViewActionListener itemListener;

    /**
     * One flag per adapter position, allocated by initSelection. startSelectionMode must therefore
     * run before endSelectionMode, selectAll or any bind in selection mode reads it.
     */
    private boolean[] selected;

    /**
     * columnCount must be positive, because the padding calculation takes the folder count modulo
     * it.
     */
    public MosaicAdapter(Context _context, FolderContent folderContent, int columnCount, ViewActionListener listener) {
        a_2.a("MosaicAdapter() called with: context = [" + _context + "], folderContent = [" + folderContent + "], columns = [" + columnCount + "], itemListener = [" + listener + "]");

        // Example: 7 folders in 3 columns give 7 % 3 = 1, so blankCount = 3 - 1 = 2 and files
        // start at position 9; 6 folders give a remainder of 0 and no blanks.
        folderCount = folderContent.getFolders().size();
        context = _context;
        // blank tiles fill up the last row of folders so that files start on a new row
        blankCount = folderCount % columnCount == 0 ? 0 : columnCount - (folderCount % columnCount);
        itemListener = listener;

        // getItemViewType and recalculatePositionIndex rely on this add order.
        items.addAll(folderContent.getFolders());
        items.addAll(generateBlanks(blankCount));
        items.addAll(folderContent.getFiles());
    }

    /**
     * Returns a list of numberOfBlanks nulls; zero gives an empty list.
     */
    private List<Object> generateBlanks(int numberOfBlanks) {
        a_2.a("generateBlanks() called with: numberOfBlanks = [" + numberOfBlanks + "]");

        List<Object> blankObjects = new ArrayList<>();

        for (int i = 0; i < numberOfBlanks; i++) {
            blankObjects.add(null);
        }

        return blankObjects;
    }

    @Override
    public int getItemCount() {
        a_2.a("getItemCount() called");

        return items.size();
    }

    /**
     * Decides by position range alone, not by the item: 0 is a folder, 1 a blank and 2 a file.
     * With 7 folders and 2 blanks, positions 0-6 give 0, positions 7-8 give 1, and position 9
     * onward gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        a_2.a("getItemViewType() called with: position = [" + position + "]");

        if (position < folderCount) {
            return 0;
        }
        else if (position < folderCount + blankCount) {
            return 1;
        }
        else {
            return 2;
        }
    }

    /**
     * Inflates the layout that matches the type from getItemViewType; any type other than 0 or 1
     * gets a large file tile.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        a_2.a("onCreateViewHolder() called with: parent = [" + parent + "], viewType = [" + viewType + "]");

        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mosaic_tile_small, parent, false);
            return new SmallTileViewHolder(v);
        }
        else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mosaic_blank, parent, false);
            return new BlankViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mosaic_tile_large, parent, false);
            return new LargeTileViewHolder(v);
        }
    }

    /**
     * Blank tiles, type 1, have nothing to bind and are skipped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        a_2.a("onBindViewHolder() called with: holder = [" + rawHolder + "], position = [" + position + "]");

        if (getItemViewType(position) == 0) {
            displayFolder((MosaicAdapter.SmallTileViewHolder) rawHolder, position);
        }
        else if (getItemViewType(position) == 2) {
            displayFile((MosaicAdapter.LargeTileViewHolder) rawHolder, position);
        }
    }

    /**
     * Sets the background, menu icon and listener on every bind, so a recycled holder does not
     * keep the look of the item it showed before.
     */
    private void displayFolder(final SmallTileViewHolder holder, final int position) {
        a_2.a("displayFolder() called with: holder = [" + holder + "], position = [" + position + "]");
        final Folder folder = (Folder) items.get(position);
        holder.tvFolderName.setText(folder.getName());
        holder.ivFolderIcon.setImageDrawable(folder.getIcon(context));
        if (selectionMode) {
            adjustFolderForSelection(holder, selected[position]);
        }
        else {
            adjustFolderForNoSelection(holder);
        }
        // The listener captures this bind's position, so it is replaced on each bind.
        holder.ivFolderMenu.setOnClickListener(view -> reactOnFolderClick(holder, position, view));
    }

    /**
     * In selection mode the menu icon becomes a check mark: grey on the normal background when
     * unselected, white on the selected background when selected.
     */
    private void adjustFolderForSelection(SmallTileViewHolder holder, boolean itemSelected) {
        a_2.a("adjustFolderForSelection() called with: holder = [" + holder + "], itemSelected = [" + itemSelected + "]");

        if (!itemSelected) {
            holder.llRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.mosaic_background));
            holder.ivFolderMenu.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_grey));
        }
        else {
            holder.llRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.mosaic_background_selected));
            holder.ivFolderMenu.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_white));
        }
    }

    /**
     * Restores the normal look and sets the menu's visibility on every call: hidden in paste mode,
     * shown otherwise.
     */
    private void adjustFolderForNoSelection(SmallTileViewHolder holder) {
        a_2.a("adjustFolderForNoSelection() called with: holder = [" + holder + "]");

        if (pasteMode) {
            holder.ivFolderMenu.setVisibility(View.GONE);
        }
        else {
            holder.ivFolderMenu.setVisibility(View.VISIBLE);
        }

        holder.llRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.mosaic_background));
        holder.ivFolderMenu.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_more_grey));
    }

    /**
     * In selection or paste mode, a tap on the menu icon acts like a tap on the whole tile.
     * Otherwise the folder's adapter position goes to the menu unchanged, since folders start at
     * position 0.
     */
    private void reactOnFolderClick(SmallTileViewHolder holder, int position, View view) {
        a_2.a("reactOnFolderClick() called with: holder = [" + holder + "], position = [" + position + "], view = [" + view + "]");

        if (selectionMode || pasteMode) {
            holder.onClick(view);
        }
        else {
            // 0 is the folder view type
            FileFolderMenu.showMenu(context, holder.ivFolderMenu, position, 0, items.get(position));
        }
    }

    private void displayFile(final LargeTileViewHolder holder, final int position) {
        a_2.a("displayFile() called with: holder = [" + holder + "], position = [" + position + "]");

        final File file = (File) items.get(position);

        holder.tvFileName.setText(file.getName());
        // If a file's videos are not all converted, StreamingThumbnailHelper shows their state on
        // the tile. Otherwise that state is reset before the thumbnail loads, so a recycled tile
        // drops the state of the file it showed before.
        if (!FileUtils.allFilesConverted(file.getVideoStates())) {
            StreamingThumbnailHelper.bindVideoState(file, holder);
        }
        else {
            StreamingThumbnailHelper.resetVideoState(holder);
            FileIconHelper.loadThumbnail(context, holder.ivFileThumbnail, file.getPath(), file.getMimeType());
        }
        // The file type icon is set for every file, whatever its video state.
        holder.ivFileIcon.setImageDrawable(FileIconHelper.getFileTypeIcon(context, FileIconHelper.getTypeKey(file.getMimeType())));
        if (selectionMode) {
            adjustFileForSelection(holder, selected[position]);
        }
        else {
            adjustFileForNoSelection(holder);
        }
        holder.ivFileMenu.setOnClickListener(view -> reactOnFileClick(holder, position, view));
    }

    /**
     * Same check-mark styling as for folders, applied to the file tile's root and menu icon.
     */
    private void adjustFileForSelection(LargeTileViewHolder holder, boolean itemSelected) {
        a_2.a("adjustFileForSelection() called with: holder = [" + holder + "], itemSelected = [" + itemSelected + "]");

        if (!itemSelected) {
            holder.llRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.mosaic_background));
            holder.ivFileMenu.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_grey));
        }
        else {
            holder.llRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.mosaic_background_selected));
            holder.ivFileMenu.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_white));
        }
    }

    /**
     * Like the folder version, it sets the menu visibility and the normal background on each call.
     */
    private void adjustFileForNoSelection(LargeTileViewHolder holder) {
        a_2.a("adjustFileForNoSelection() called with: holder = [" + holder + "]");

        if (pasteMode) {
            holder.ivFileMenu.setVisibility(View.GONE);
        }
        else {
            holder.ivFileMenu.setVisibility(View.VISIBLE);
        }

        holder.llRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.mosaic_background));
        holder.ivFileMenu.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_more_grey));
    }

    /**
     * Outside selection and paste mode, the menu gets the file's index within the file list, not
     * its adapter position.
     */
    private void reactOnFileClick(LargeTileViewHolder holder, int position, View view) {
        a_2.a("reactOnFileClick() called with: holder = [" + holder + "], position = [" + position + "], view = [" + view + "]");

        if (selectionMode || pasteMode) {
            holder.onClick(view);
        }
        else {
            // 2 is the file view type
            FileFolderMenu.showMenu(context, holder.ivFileMenu, recalculatePositionIndex(position), 2, items.get(position));
        }
    }

    /**
     * Converts an adapter position into an index in the file list: with 7 folders and 2 blanks,
     * position 9 gives 9 - 2 - 7 = 0. The result only has meaning for file positions.
     */
    private int recalculatePositionIndex(int position) {
        a_2.a("recalculatePositionIndex() called with: position = [" + position + "]");

        return position - blankCount - folderCount;
    }

    /**
     * The arrays are indexed by folder and by file; selected is rebuilt from them on each start.
     */
    public void startSelectionMode(boolean[] selectedFolders, boolean[] selectedFiles) {
        a_2.a("startSelectionMode() called with: selectedFolders = [" + Arrays.toString(selectedFolders) + "], selectedFiles = [" + Arrays.toString(selectedFiles) + "]");

        selectionMode = true;
        initSelection(selectedFolders, selectedFiles);
        notifyDataSetChanged();
    }

    /**
     * Clears every flag, blanks included, before the tiles are redrawn without check marks.
     */
    public void endSelectionMode() {
        a_2.a("endSelectionMode() called");

        selectionMode = false;
        SelectionUtils.unselectAll(selected);
        notifyDataSetChanged();
    }

    /**
     * Walks items once. A non-null item before any null, whose index fits in selectedFolders,
     * copies the folder flag; each null raises nullCount and stays false; every later item reads
     * selectedFiles at i - nullCount - selectedFolders.length. Example: with 7 folders, 2 blanks
     * and selectedFolders of length 7, position 9 reads selectedFiles[0]. selectedFolders.length
     * must equal the folder count, and selectedFiles needs an entry for each file.
     */
    private void initSelection(boolean[] selectedFolders, boolean[] selectedFiles) {
        a_2.a("initSelection() called with: selectedFolders = [" + Arrays.toString(selectedFolders) + "], selectedFiles = [" + Arrays.toString(selectedFiles) + "]");

        selected = new boolean[items.size()];
        int nullCount = 0;

        // items are laid out as folders, then blanks, then files
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && nullCount == 0 && i < selectedFolders.length) {
                selected[i] = selectedFolders[i];
            }
            else if (items.get(i) == null) {
                ++nullCount;
                selected[i] = false;
            }
            else {
                // When there are no blanks, nullCount stays 0 and the length check alone separates
                // files from folders.
                selected[i] = selectedFiles[i - nullCount - selectedFolders.length];
            }
        }
    }

    /**
     * Toggles: if every flag is already set, all are cleared; otherwise all are set.
     */
    public void selectAll() {
        a_2.a("selectAll() called");

        // Blank tiles count as selected, so that the folder and file tiles decide.
        Arrays.fill(selected, folderCount, folderCount + blankCount, true);
        if (SelectionUtils.allSelected(selected)) {
            SelectionUtils.unselectAll(selected);
        }
        else {
            SelectionUtils.selectAll(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * Paste mode only changes rendering and taps: menu icons are hidden, and a tap on a menu icon
     * acts as a tap on the tile.
     */
    public void startPasteMode() {
        a_2.a("startPasteMode() called");

        pasteMode = true;
        notifyDataSetChanged();
    }

    public void endPasteMode() {
        a_2.a("endPasteMode() called");

        pasteMode = false;
        notifyDataSetChanged();
    }

    /**
     * Folder tile. Its root view handles taps and long presses, and its fields are filled by
     * MosaicAdapter$SmallTileViewHolder_ViewBinding through ButterKnife.bind.
     */
    class SmallTileViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.mosaic_tile_small)
        LinearLayout llRoot;
        @BindView(R.id.name)
        TextView tvFolderName;
        @BindView(R.id.folder_menu)
        ImageView ivFolderMenu;
        @BindView(R.id.folder_icon)
        ImageView ivFolderIcon;

        SmallTileViewHolder(View folderTileView) {
            super(folderTileView);

            a_2.a("SmallTileViewHolder() called with: itemView = [" + folderTileView + "]");

            ButterKnife.bind(this, folderTileView);

            folderTileView.setOnClickListener(this);
            folderTileView.setOnLongClickListener(this);
        }

        /**
         * The position is read when the tap happens, not when the tile was bound. In selection
         * mode the position's flag is flipped and the tile is redrawn; in every mode the raw
         * adapter position is reported to the listener.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();

            a_2.a("onClick() called with: v = [" + v + "]position = [" + position + "]");

            if (selectionMode) {
                notifyItemChanged(position);
                selected[position] = !selected[position];
            }
            itemListener.onFolderClick(v, position);
        }

        /**
         * Returning true consumes the long press, so Android does not deliver a normal click after
         * it.
         */
        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();

            a_2.a("onLongClick() called with: v = [" + v + "]position = [" + position + "]");

            itemListener.onItemLongClick(v, position);
            return true;
        }
    }

    /**
     * File tile. It is public with public fields, and displayFile passes it to
     * StreamingThumbnailHelper.
     */
    public class LargeTileViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.mosaic_tile_large)
        public LinearLayout llRoot;
        @BindView(R.id.file_name)
        public TextView tvFileName;
        @BindView(R.id.file_icon)
        public ImageView ivFileIcon;
        @BindView(R.id.file_thumbnail)
        public ImageView ivFileThumbnail;
        @BindView(R.id.file_menu)
        public ImageView ivFileMenu;
        @BindView(R.id.thumbnail_tile)
        public FrameLayout ffThumbnailTile;
        @BindView(R.id.video_preparation_tile)
        public FrameLayout ffVideoPreparationTile;
        @BindView(R.id.video_quality_low)
        public TextView tvVideoQualityLow;
        @BindView(R.id.video_quality_medium)
        public TextView tvVideoQualityMedium;
        @BindView(R.id.video_quality_high)
        public TextView tvVideoQualityHigh;
        @BindView(R.id.video_quality_very_high)
        public TextView tvVideoQualityVeryHigh;

        LargeTileViewHolder(View fileTileView) {
            super(fileTileView);

            a_2.a("LargeTileViewHolder() called with: itemView = [" + fileTileView + "]");

            ButterKnife.bind(this, fileTileView);

            fileTileView.setOnClickListener(this);
            fileTileView.setOnLongClickListener(this);
        }

        /**
         * Unlike folders, the listener gets the file index from recalculatePositionIndex, while
         * the selection flag uses the adapter position.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();

            a_2.a("onClick() called with: v = [" + v + "]" +
                    "position = [" + position + "]");

            if (selectionMode) {
                notifyItemChanged(position);
                selected[position] = !selected[position];
            }

            itemListener.onFileClick(v, recalculatePositionIndex(position));
        }

        /**
         * The long press reports the raw adapter position, not the file index.
         */
        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();

            a_2.a("onLongClick() called with: v = [" + v + "]" +
                    "position = [" + position + "]");

            itemListener.onItemLongClick(v, position);
            return true;
        }
    }

    /**
     * Padding tile with no bound views or listeners.
     */
    private class BlankViewHolder
            extends RecyclerView.ViewHolder {

        BlankViewHolder(View blankView) {
            super(blankView);
            a_2.a("BlankViewHolder() called with: itemView = [" + blankView + "]");
        }
    }
}
