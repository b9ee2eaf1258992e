package cz.gartelix.cloud.rest.masterStorage.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import cz.gartelix.cloud.helpers.ShareTypes;
import cz.gartelix.cloud2.R;

import java.io.Serializable;

/**
 * Basic information about a folder.
 *
 */

public class Folder extends Path implements Serializable {

    /** Name of the folder.*/
    private String name;

    /** This object is returned only if the folder is a share folder.*/
    private SharingInfo sharingInfo;

    /**
     * Setting null makes getIcon show the plain folder icon instead of a share icon.
     */
    public void setSharingInfo(SharingInfo sharingInfo) {
        this.sharingInfo = sharingInfo;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns right icon for shared/non-shared folder.
     * @param context Context used to load the icon.
     * @return If it is a share folder returns {@link R.drawable#ic_folder_share1} or
     * {@link R.drawable#ic_folder_share2}, if not returns {@link R.drawable#ic_folder}.
     */
    public Drawable getIcon(Context context) {

        // Without sharing info the folder counts as unshared and gets the plain icon.
        if(sharingInfo == null) {
            return ContextCompat.getDrawable(context, R.drawable.ic_folder);
        } else {
            // Permissions that isOwner accepts get share1; any other permission value gets
            // share2.
            if(ShareTypes.isOwner(sharingInfo.getPermissions())) {
                return ContextCompat.getDrawable(context, R.drawable.ic_folder_share1);
            } else {
                return ContextCompat.getDrawable(context, R.drawable.ic_folder_share2);
            }
        }
    }
}
