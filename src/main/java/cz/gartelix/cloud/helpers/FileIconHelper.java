package cz.gartelix.cloud.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import cz.gartelix.cloud.App;
import cz.gartelix.cloud2.R;
import g.a.a_2;

/**
 * File types use the FileFilters codes: 0 = PDF, 1 = text, 2 = table, 3 = image, 4 = video,
 * 5 = audio, 6 = presentation, 7 = folder, 9 = unknown.
 */
public class FileIconHelper {

    public static int getTypeKey(@Nullable String mimeType) {
        a_2.a("getTypeKey() called with: mimeType = [" + mimeType + "]");

        if (mimeType == null)
            return 9;
        String mime = mimeType.toLowerCase();
        if (mime.equals("application/directory"))
            return 7;
        if (mime.equals("application/pdf"))
            return 0;
        if (mime.startsWith("image/"))
            return 3;
        if (mime.startsWith("video/"))
            return 4;
        if (mime.startsWith("audio/"))
            return 5;
        if (mime.contains("presentation") || mime.contains("powerpoint"))
            return 6;
        if (mime.contains("spreadsheet") || mime.contains("excel") || mime.equals("text/csv"))
            return 2;
        if (mime.startsWith("text/") || mime.contains("word") || mime.contains("opendocument.text") || mime.equals("application/rtf"))
            return 1;
        return 9;
    }

    public static @Nullable Drawable getFileTypeIcon(@NonNull Context context, int type) {
        a_2.a("getFileTypeIcon() called with: context = [" + context + "], type = [" + type + "]");

        switch (type) {
            case 0:
                return ContextCompat.getDrawable(context, R.drawable.ic_file_pdf);
            case 1:
                return ContextCompat.getDrawable(context, R.drawable.ic_file_text);
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.ic_file_table);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.ic_file_image);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.ic_file_video);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.ic_file_audio);
            case 6:
                return ContextCompat.getDrawable(context, R.drawable.ic_file_presentation);
            case 7:
                return ContextCompat.getDrawable(context, R.drawable.ic_file_folder);
            default:
                return ContextCompat.getDrawable(context, R.drawable.ic_file_unknown);
        }
    }

    /**
     * The label is the type's FileFilters name.
     */
    public static @NonNull String getFileTypeName(@NonNull Context context, int type) {
        a_2.a("getFileTypeName() called with: context = [" + context + "], type = [" + type + "]");

        return FileFilters.getFilterString(context, type);
    }

    /**
     * Images get their thumbnail through Picasso and ThumbnailRequestHandler, with the type icon
     * shown meanwhile and on error; other types get their type icon.
     */
    public static void loadThumbnail(@NonNull Context context, @NonNull ImageView imageView, @NonNull String path, @Nullable String mimeType) {
        a_2.a("loadThumbnail() called with: context = [" + context + "], imageView = [" + imageView + "], path = [" + path + "], mimeType = [" + mimeType + "]");

        int type = getTypeKey(mimeType);
        Drawable icon = getFileTypeIcon(context, type);
        if (type == 3) {
            // "<thumbnailKey>:///a/b.jpg": ThumbnailRequestHandler reads the path "/a/b.jpg".
            Uri uri = new Uri.Builder().scheme(App.thumbnailKey).authority("").path(path).build();
            Picasso.with(context).load(uri).placeholder(icon).error(icon).into(imageView);
        } else {
            // A recycled view may still wait for an earlier thumbnail.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageDrawable(icon);
        }
    }
}
