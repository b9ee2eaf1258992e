/*
 * Feeds a RecyclerView with one folder's content as a flat list: every folder, then a blank
 * separator row, then every file. Row positions below folderCount are folders, folderCount itself
 * is the separator, and later rows are files. Binding first restyles a row for the current mode
 * (normal, selection or paste) and then fills in the folder or file data. The overflow button
 * either opens FileFolderMenu for that item or, in selection and paste modes, acts like a tap on
 * the row. Selection state is one boolean per row, built by startSelectionMode from separate
 * folder and file arrays and flipped by taps and selectAll; taps and long presses go out to the
 * ViewActionListener given at construction.
 */
package cz.gartelix.cloud.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import cz.gartelix.cloud.helpers.FileIconHelper;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud.rest.masterStorage.model.FolderContent;
import cz.gartelix.cloud.ui.menus.FileFolderMenu;
import cz.gartelix.cloud.ui.streaming.StreamingThumbnailHelper;
import cz.gartelix.cloud.util.FileUtils;
import cz.gartelix.cloud.util.FormatUtils;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud.util.SelectionUtils;
import cz.gartelix.cloud.util.ViewActionListener;
import cz.gartelix.cloud2.R;

import debug.log.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selection and paste are independent flags; when both are set, displayListItem styles rows
     * for selection.
     */
    private boolean selectionMode = false;
    private boolean pasteMode = false;
    /**
     * One flag per row of items, separator included; null until startSelectionMode first runs.
     */
    private boolean[] selection;
    private List<Object> items = new ArrayList<>();
    /**
     * Each adapter keeps the listener it was constructed with.
     */
    private ViewActionListener itemListener;
    /**
     * Number of folders, which is also the row position of the separator.
     */
    private int folderCount;
    public Context context;

    /**
     * The folder and file lists of folderContent must be non-null, though either may be empty.
     * With no folders, folderCount is 0, so row 0 is the separator and files start at row 1.
     */
    public ListAdapter(Context context, FolderContent folderContent, ViewActionListener itemListener) {
        Logger2.log("ListAdapter() called with: context = [" + context + "], folderContent = [" + folderContent + "], itemListener = [" + itemListener + "]");
        this.itemListener = itemListener;
        this.folderCount = folderContent.getFolders().size();
        this.context = context;
        this.items.addAll(folderContent.getFolders());
        // a null entry separates the folders from the files
        this.items.add(null);
        this.items.addAll(folderContent.getFiles());
    }

    @Override
    public int getItemViewType(int position) {
        Logger2.log("getItemViewType() called with: position = [" + position + "]");
        int item;
        // Only the separator row gets type 201, for which onCreateViewHolder inflates the blank
        // layout. With 3 folders, row 3 is the separator and rows 0 to 2 and 4 onward are type
        // 200.
        if (position == folderCount) {
            item = 201;
        } else {
            item = 200;
        }
        return item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger2.log("onCreateViewHolder() called with: parent = [" + parent + "], viewType = [" + viewType + "]");
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == 200) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
            viewHolder = new ListItemViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_blank, parent, false);
            viewHolder = new BlankViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int unusedPosition) {
        // The position argument is not used.
        Logger2.log("onBindViewHolder() called with: holder = [" + rawHolder + "], doNotUse = [" + unusedPosition + "]");
        // The current adapter position is used both for binding and inside the menu listener
        // below, which captures it at bind time.
        final int position = rawHolder.getAdapterPosition();
        int itemType = getItemType(position);
        if (getItemViewType(position) == 200) {
            ListItemViewHolder holder = (ListItemViewHolder) rawHolder;
            displayListItem(holder, position, itemType);
            // The listener is replaced on every bind, so it carries the position of the latest
            // bind.
            holder.ivMenu.setOnClickListener(v -> {
                if ((selectionMode || pasteMode)) {
                    holder.onClick(v);
                } else {
                    // Converts the row into a per-kind index and type code for the menu. Files map
                    // to position - folderCount - 1 with type 2, and folders keep their position
                    // with type 0. With 3 folders, row 5 becomes file 1.
                    FileFolderMenu.showMenu(context, holder.ivMenu, position > folderCount ? position - folderCount - 1 : position,
                            position > folderCount ? 2 : 0, items.get(position));
                }
            });
        }
    }

    private void displayListItem(ListItemViewHolder holder, int position, int itemType) {
        Logger2.log("displayListItem() called with: holder = [" + holder + "], position = [" + position + "], itemType = [" + itemType + "]");
        // Holders are recycled, so every bind resets the row's styling for the current mode before
        // the content is set. Otherwise a reused row could keep the colors of an earlier
        // selection.
        if (selectionMode) {
            redrawSelection(position, holder);
        } else if (pasteMode) {
            redrawPaste(holder);
        } else {
            redrawItem(holder);
        }

        // Only rows of view type 200 get here, so itemType is 0 or 2.
        if (itemType == 0) {
            Folder folder = (Folder) items.get(position);
            displayFolder(holder, folder);
        } else if (itemType == 2) {
            File file = (File) items.get(position);
            displayFile(holder, file);
        }
    }

    private int getItemType(int position) {
        Logger2.log("getItemType() called with: position = [" + position + "]");
        int itemType;
        if (position < folderCount) {
            itemType = 0;
        } else if (position > folderCount) {
            itemType = 2;
        } else {
            // -1 marks the separator row, so displayListItem binds no folder or file to it.
            itemType = -1;
        }
        return itemType;
    }

    private void displayFolder(ListItemViewHolder holder, Folder folder) {
        Logger2.log("displayFolder() called with: holder = [" + holder + "], folder = [" + folder + "]");
        holder.tvName.setText(folder.getName());
        // Folders have no modification date, so the date line is hidden; redrawItem makes it
        // visible again when the holder is reused for a file.
        holder.tvModified.setVisibility(View.GONE);
        holder.ivIcon.setImageDrawable(folder.getIcon(context));
    }

    private void displayFile(ListItemViewHolder holder, File file) {
        Logger2.log("displayFile() called with: holder = [" + holder + "], file = [" + file + "]");
        // When FileUtils.allFilesConverted reports false for the file's video states,
        // StreamingThumbnailHelper draws the conversion state and the date text is left untouched.
        // Otherwise that state is cleared, and the thumbnail is loaded from the saved folder path
        // joined with the file name.
        if (!FileUtils.allFilesConverted(file.getVideoStates())) {
            StreamingThumbnailHelper.bindVideoState(file, holder);
        } else {
            StreamingThumbnailHelper.resetVideoState(holder);
            FileIconHelper.loadThumbnail(context, holder.ivIcon, FileUtils.addToPath(PreferencesHelper.loadFolderPath(context), file.getName()), file.getMimeType());
            String modified = FormatUtils.formatLastModified(file.getLastModified());
            holder.tvModified.setText(modified);
        }
        holder.tvName.setText(file.getName());
    }

    /**
     * Selected rows get the primary background, white text and a white check in place of the
     * overflow button. Unselected rows get a transparent background and a grey check.
     */
    private void redrawSelection(int position, ListItemViewHolder listItemViewHolder) {
        Logger2.log("redrawSelection() called with: position = [" + position + "], listItemViewHolder = [" + listItemViewHolder + "]");
        // selection is built by startSelectionMode, so it must run before selectionMode is true
        // or this read hits null.
        if (!selection[position]) {
            listItemViewHolder.llRoot.setBackgroundColor(Color.TRANSPARENT);
            listItemViewHolder.ivMenu.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_grey));
            listItemViewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.colorDarkBlue));
            listItemViewHolder.tvModified.setTextColor(ContextCompat.getColor(context, R.color.modified));
        } else {
            listItemViewHolder.llRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            listItemViewHolder.ivMenu.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_white));
            listItemViewHolder.tvName.setTextColor(Color.WHITE);
            listItemViewHolder.tvModified.setTextColor(Color.WHITE);
        }
    }

    private void redrawItem(ListItemViewHolder listItemViewHolder) {
        Logger2.log("redrawItem() called with: listItemViewHolder = [" + listItemViewHolder + "]");
        listItemViewHolder.llRoot.setBackgroundColor(Color.TRANSPARENT);
        listItemViewHolder.ivMenu.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_more_grey));
        listItemViewHolder.ivMenu.setVisibility(View.VISIBLE);
        listItemViewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.colorDarkBlue));
        listItemViewHolder.tvModified.setVisibility(View.VISIBLE);
    }

    /**
     * Paste mode draws rows in normal styling but hides the overflow button.
     */
    private void redrawPaste(ListItemViewHolder listItemViewHolder) {
        Logger2.log("redrawPaste() called with: listItemViewHolder = [" + listItemViewHolder + "]");
        redrawItem(listItemViewHolder);
        listItemViewHolder.ivMenu.setVisibility(View.GONE);
    }

    public void startSelectionMode(boolean[] selectedFolders, boolean[] selectedFiles) {
        Logger2.log("startSelectionMode() called with: selectedFolders = [" + Arrays.toString(selectedFolders) + "], selectedFiles = [" + Arrays.toString(selectedFiles) + "]");
        // notifyDataSetChanged comes last, so the rebinds it triggers see both the flag and the
        // new array.
        selectionMode = true;
        initSelection(selectedFolders, selectedFiles);
        notifyDataSetChanged();
    }

    public void endSelectionMode() {
        Logger2.log("endSelectionMode() called");
        selectionMode = false;
        // The flags are cleared but the array is kept; the next startSelectionMode builds a new
        // one.
        SelectionUtils.unselectAll(selection);
        notifyDataSetChanged();
    }

    /**
     * selectedFolders must have one entry per folder, and selectedFiles at least one per file.
     * blanks counts the separators passed so far, and file rows subtract it and the folder count.
     * With 2 folders and 3 files, items is [F, F, null, f, f, f]: rows 0 to 1 copy
     * selectedFolders[0] and [1], row 2 is the separator, and rows 3 to 5 read selectedFiles[3 - 1
     * - 2] = [0] through [2].
     */
    private void initSelection(boolean[] selectedFolders, boolean[] selectedFiles) {
        Logger2.log("initSelection() called with: selectedFolders = [" + Arrays.toString(selectedFolders) + "], selectedFiles = [" + Arrays.toString(selectedFiles) + "]");
        // selection covers every row, including the separator, which starts false (selectAll sets it).
        selection = new boolean[items.size()];
        int blanks = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && blanks == 0) {
                selection[i] = selectedFolders[i];
            } else if (items.get(i) == null) {
                blanks++;
                selection[i] = false;
            } else {
                selection[i] = selectedFiles[i - blanks - selectedFolders.length];
            }
        }
    }
    
    public void selectAll() {
        Logger2.log("selectAll() called");
        // Selects all rows, or clears all when every row is already selected. The separator row
        // counts as selected, so that the folder and file rows decide.
        selection[folderCount] = true;
        if (SelectionUtils.allSelected(selection)) {
            SelectionUtils.unselectAll(selection);
        } else {
            SelectionUtils.selectAll(selection);
        }
        notifyDataSetChanged();
    }

    /**
     * Paste mode only changes how rows are drawn; the overflow button is hidden and taps still
     * reach the listener.
     */
    public void startPasteMode() {
        Logger2.log("startPasteMode() called");
        pasteMode = true;
        notifyDataSetChanged();
    }

    public void endPasteMode() {
        Logger2.log("endPasteMode() called");
        pasteMode = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        Logger2.log("getItemCount() called");
        // Includes the separator row, so the count is folders + files + 1.
        return items.size();
    }

    /**
     * Holds the separator row, which gets no data and no listeners.
     */
    private class BlankViewHolder extends RecyclerView.ViewHolder {

        BlankViewHolder(View view) {
            super(view);
            Logger2.log("BlankViewHolder() called with: itemView = [" + view + "]");
        }
    }

    /**
     * Row holder for folders and files. Its view fields are filled by ButterKnife.bind through
     * ListAdapter$ListItemViewHolder_ViewBinding.
     */
    public class ListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.menu)
        public ImageView ivMenu;
        @BindView(R.id.icon)
        public ImageView ivIcon;
        @BindView(R.id.root)
        public LinearLayout llRoot;
        @BindView(R.id.name)
        public TextView tvName;
        @BindView(R.id.modified)
        public TextView tvModified;
        @BindView(R.id.video_quality)
        public TextView tvVideoQuality;
        @BindView(R.id.animation_view)
        public LottieAnimationView lavAnimationView;

        ListItemViewHolder(View itemView) {
            super(itemView);
            Logger2.log("ListItemViewHolder() called with: itemView = [" + itemView + "]");
            // Binding must happen before any display method touches the view fields, which stay
            // null until then.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // In selection mode the row's flag flips and the row is redrawn; in every mode the
            // click is then passed on to the listener.
            final int position = getAdapterPosition();
            Logger2.log("onClick() called with: v = [" + v + "]" + "position = [" + position + "]");
            if (selectionMode) {
                // notifyItemChanged only schedules a rebind, so the flag flipped on the next line
                // is what redrawSelection later reads.
                ListAdapter.this.notifyItemChanged(position);
                selection[position] = !selection[position];
            }
            // Same mapping as the overflow menu: folders by row, files by row - folderCount - 1.
            // The separator position matches neither branch.
            if (position < folderCount) {
                itemListener.onFolderClick(v, position);
            } else if (position > folderCount) {
                itemListener.onFileClick(v, position - folderCount - 1);
            } 
        }

        @Override
        public boolean onLongClick(View v) {
            final int position = getAdapterPosition();
            Logger2.log("onLongClick() called with: v = [" + v + "]" + "position = [" + position + "]");
            // Unlike onClick, this passes the raw row position with the separator included, so a
            // file's position here is its index plus folderCount + 1. Returning true consumes the
            // long press so no click follows it.
            itemListener.onItemLongClick(v, position);
            return true;
        }
    }
}
