/*
 * Shows search results in a RecyclerView, one row per File, drawing folders and other files
 * differently and passing taps to a NamedFileCallbacks listener. The list starts empty, is taken
 * from the SearchResponse given to the constructor when there is one, and is refilled in place by
 * swapData. getItemType decides per position whether a File is a folder, and onBindViewHolder and
 * the holder's onClick both branch on it. A folder tap reports its path through onName, a file tap
 * reports the File through onFile, and the open-in-folder icon on file rows reports the path
 * through onPath.
 */
package cz.gartelix.cloud.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.gartelix.cloud.callbacks.NamedFileCallbacks;
import cz.gartelix.cloud.helpers.FileIconHelper;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.SearchResponse;
import cz.gartelix.cloud2.R;

import g.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public Context context;
	/**
	 * Starts as an empty list, so getItemCount returns 0 when the constructor gets a null
	 * response.
	 */
	private List<File> files = new ArrayList<>();
	/**
	 * Each adapter and its holders use the listener passed to its constructor.
	 */
	private NamedFileCallbacks itemListener;

	class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		@BindView (R.id.icon)
		ImageView ivIcon;

		@BindView (R.id.name)
		TextView  tvName;

		@BindView (R.id.path)
		TextView tvPath;

		@BindView (R.id.open_in_folder)
		ImageView ivOpenInFolder;


		SearchViewHolder(View itemView)
		{
			super(itemView);
			a_2.a("SearchViewHolder() called with: itemView = [" + itemView + "]");
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v)
		{
			// The position is read at click time, so it names the row's current place in files
			// rather than the place it had when it was bound.
			int position = getAdapterPosition();
			a_2.a("onClick() called with: v = [" + v + "]" + "position = [" + position + "]");

			if(getItemType(position) == 0)
			{
				itemListener.onName(files.get(position).getPath());
				return;
			}

			itemListener.onFile(files.get(position));
		}
	}


	public SearchListAdapter(Context context, SearchResponse searchResponse, NamedFileCallbacks itemListener)
	{
		a_2.a("SearchListAdapter() called with: context = [" + context + "], searchResponse = [" + searchResponse + "], itemListener = [" + itemListener + "]");
		this.itemListener = itemListener;
		this.context = context;

		if(searchResponse != null)
			files = searchResponse.getFiles();
	}


	@Override
	public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		a_2.a("onCreateViewHolder() called with: parent = [" + parent + "], viewType = [" + viewType + "]");
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);

		return new SearchViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int unusedPosition)
	{
		a_2.a("onBindViewHolder() called with: recyclerHolder = [" + recyclerHolder + "], doNotUse = [" + unusedPosition + "]");
		// The row index comes from the holder's getAdapterPosition, not from the position
		// argument.
		int position = recyclerHolder.getAdapterPosition();
		SearchViewHolder holder = (SearchViewHolder) recyclerHolder;

		// Both display branches set the open-in-folder icon's visibility, so a recycled holder
		// that last showed a folder gets the icon back for a file, and the reverse.
		if(getItemType(position) == 0)
		{
			displayFolder(holder, position);
			return;
		}

		displayFile(holder, position);
	}


	/********************************
	 * 			Modifying adapter	*
	 ********************************/

	public void swapData(List<File> newFiles)
	{
		a_2.a("swapData() called with: newFiles = [" + newFiles + "]");
		// The existing list object is emptied and refilled rather than replaced; newFiles must not
		// be null.
		files.clear();
		files.addAll(newFiles);
		notifyDataSetChanged();
	}


	/*******************************
	 *		  View Helpers		   *
	 ******************************/

	private void displayFile(SearchViewHolder holder, int position)
	{
		a_2.a("displayFile() called with: holder = [" + holder + "], position = [" + position + "]");
		File item = files.get(position);

		holder.ivOpenInFolder.setVisibility(View.VISIBLE);
		holder.tvName.setText(item.getName());
		holder.tvPath.setText(item.getPath());
		// The lambda captures this File, so a tap on the icon reports the path of the item last
		// bound to this holder.
		holder.ivOpenInFolder.setOnClickListener(v -> itemListener.onPath(item.getPath()));


		holder.ivIcon.setImageDrawable(FileIconHelper.getFileTypeIcon(context, FileIconHelper.getTypeKey(item.getMimeType())));
	}

	private void displayFolder(SearchViewHolder holder, int position)
	{
		a_2.a("displayFolder() called with: holder = [" + holder + "], position = [" + position + "]");
		File item = files.get(position);

		// INVISIBLE rather than GONE keeps the space the icon takes in the row.
		holder.ivOpenInFolder.setVisibility(View.INVISIBLE);
		holder.tvName.setText(item.getName());
		holder.tvPath.setText(item.getPath());

		holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_file_folder));
	}


	/********************************
	 * 			Generic helpers 	*
	 ********************************/

	@Override
	public int getItemCount()
	{
		a_2.a("getItemCount() called");
		return files.size();
	}

	// 0 for a folder, 2 for any other file
	private int getItemType(int position)
	{
		a_2.a("getItemType() called with: position = [" + position + "]");
		String mimeType = files.get(position).getMimeType();

		// A null MIME type counts as a file and gives 2; only the exact string
		// application/directory gives 0.
		if(mimeType != null && mimeType.equals("application/directory"))
			return 0;

		return 2;
	}
}
