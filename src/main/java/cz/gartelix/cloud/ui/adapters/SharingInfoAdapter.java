/*
 * Lists the users an item is shared with, one row per ShareUser, and turns row gestures into
 * IndexedCallbacks calls keyed by position. A long press asks the listener to unshare that row. A
 * tap on the share settings area opens a ShareDropDownMenu whose choice is reported to the
 * listener, written back into the ShareUser as a permission string and shown as a new icon. The
 * adapter keeps the list it was given and changes it directly, both there and in removeItem.
 */
package cz.gartelix.cloud.ui.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.gartelix.cloud.callbacks.IndexedCallbacks;
import cz.gartelix.cloud.helpers.ShareTypes;
import cz.gartelix.cloud.rest.masterStorage.model.ShareUser;
import cz.gartelix.cloud.ui.menus.ShareDropDownMenu;
import cz.gartelix.cloud2.R;

import g.a.a_2;

import java.util.List;

public class SharingInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private IndexedCallbacks listener;

	private Activity        activity;
	/**
	 * The caller's list itself, not a copy; removeItem and a share-type change modify it in place.
	 */
	private List<ShareUser> shareUsers;

	class SharingInfoViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener
	{
		@BindView (R.id.name)
		TextView tvName;

		@BindView (R.id.mail)
		TextView tvMail;

		@BindView (R.id.avatar_text)
		TextView tvAvatar;

		@BindView (R.id.share_settings)
		LinearLayout llShareSettings;

		@BindView (R.id.share_type_icon)
		ImageView ivShareTypeIcon;


		SharingInfoViewHolder(View view)
		{
			super(view);
			a_2.a("SharingInfoViewHolder() called with: itemView = [" + view + "]");
			ButterKnife.bind(this, view);
			view.setOnLongClickListener(this);
		}

		@Override
		public boolean onLongClick(View v)
		{
			a_2.a("onLongClick() called with: view = [" + v + "]");
			listener.onUnShareItem(getAdapterPosition());
			// Returning true consumes the long press, so no ordinary click follows it.
			return true;
		}
	}


	public SharingInfoAdapter(Activity activity, List<ShareUser> shareUsers, IndexedCallbacks itemListener)
	{
		a_2.a("SharingInfoAdapter() called with: activity = [" + activity + "], shareUsers = [" + shareUsers + "], itemListener = [" + itemListener + "]");

		this.listener = itemListener;
		this.activity = activity;
		this.shareUsers = shareUsers;
	}


	/*******************************
	 *				Overrides		*
	 ******************************/


	@Override
	public SharingInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		a_2.a("onCreateViewHolder() called with: parent = [" + parent + "], viewType = [" + viewType + "]");
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_info_list_item, parent, false);
		return new SharingInfoViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int unusedPosition)
	{
		a_2.a("onBindViewHolder() called with: recyclerHolder = [" + recyclerHolder + "], doNotUse = [" + unusedPosition + "]");
		// The index comes from the holder's adapter position rather than the position argument.
		int position = recyclerHolder.getAdapterPosition();
		SharingInfoViewHolder holder = (SharingInfoViewHolder) recyclerHolder;

		displayShareUser(position, holder);
	}

	/*******************************
	 *		  View Helpers		   *
	 ******************************/

	private void displayShareUser(int position, SharingInfoViewHolder holder)
	{
		a_2.a("displayShareUser() called with: position = [" + position + "], holder = [" + holder + "]");
		// The stored permission string is mapped to a share type by ShareTypes, so the icon can be
		// chosen from it.
		int shareType = ShareTypes.toShareType(shareUsers.get(position).getPermission());
		holder.tvName.setText("Alex Sample");
		holder.tvMail.setText(shareUsers.get(position).getName());
		holder.tvAvatar.setText("AS");

		holder.ivShareTypeIcon.setImageDrawable(ShareTypes.getTypeIcon(activity, shareType));

		// The lambda captures the position and holder of this bind, and changeShareSettings later
		// uses exactly those values.
		holder.llShareSettings.setOnClickListener(v -> changeShareSettings(position, holder));
	}

	private void changeShareSettings(int position, SharingInfoViewHolder holder)
	{
		a_2.a("changeShareSettings() called with: position = [" + position + "], holder = [" + holder + "]");
		// On a choice the listener is told the position and the new type while the model still
		// holds the old permission, then the model and the icon are updated.
		new ShareDropDownMenu(activity, holder.llShareSettings, item -> {
			listener.onChangeShareType(position, item);
			shareUsers.get(position).setPermission(ShareTypes.toShareString(item));
			holder.ivShareTypeIcon.setImageDrawable(ShareTypes.getTypeIcon(activity, item));
		});
	}


	/*******************************
	 *		  List Helpers		   *
	 ******************************/

	@Override
	public int getItemCount()
	{
		a_2.a("getItemCount() called");
		return shareUsers.size();
	}

	public void removeItem(int position)
	{
		a_2.a("removeItem() called with: position = [" + position + "]");
		// position must be a valid index into shareUsers; notifyDataSetChanged then rebinds the
		// rows, so each row's settings lambda captures its new position.
		shareUsers.remove(position);
		notifyDataSetChanged();
	}
}
