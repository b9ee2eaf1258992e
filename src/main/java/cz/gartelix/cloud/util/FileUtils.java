/*
 * Stateless static helpers for the cloud client: string operations on slash-separated storage
 * paths, small int and String array utilities, flattening File and Folder lists into names or into
 * one item list with a matching type list, reading display names of picked Uris, and reading
 * screen, locale and density values from Android. Folder paths are handled in a form that ends in
 * '/', with the root written as "/", and finishPath, addToPath and getParentFolderPath keep that
 * form. Each method logs its call through Logger2 before working, and no state is shared between
 * methods.
 */
package cz.gartelix.cloud.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud.rest.masterStorage.model.FolderContent;

import debug.log.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Declared abstract and holds only static methods, so callers use it through the class name.
 */
public abstract class FileUtils {

    // path
    public static String addToPath(String path, String fileFolderName) {
        Logger2.log("addToPath() called with: path = [" + path + "], name = [" + fileFolderName + "]");
        // No separator is inserted, so path must already end in '/', as finishPath gives: "/docs/"
        // + "a.txt" gives "/docs/a.txt".
        return path + fileFolderName;
    }

    public static String getParentFolderPath(String path) {
        Logger2.log("removeFromPathFolder() called with: folderPath = [" + path + "]");
        // The root has no parent, so null is returned for it and callers must handle that.
        if (path.equals("/")) {
            return null;
        }
        // Two cuts: first drop the trailing slash, then drop everything after the previous slash.
        // For "/a/b/" the first gives "/a/b" and the second "/a/"; for "/a/" the result is the
        // root "/". A folder path ending in '/' is expected.
        String pathRemovedName = path.substring(0, path.lastIndexOf("/"));
        String pathRemovedNameAddSlash = pathRemovedName.substring(0, pathRemovedName.lastIndexOf("/") + 1);
        return pathRemovedNameAddSlash;
    }

    public static String getFolderPath(String path) {
        Logger2.log("removeFromPathFile() called with: path = [" + path + "]");
        // Keeps everything up to and including the last slash, so "/a/b.txt" gives "/a/", and a
        // path already ending in '/' comes back unchanged.
        return path.substring(0, path.lastIndexOf("/") + 1);
    }

    public static List<String> getNamesFromPaths(List<String> pathList) {
        Logger2.log("getFileFolderNamesFromPaths() called with: paths = [" + pathList + "]");
        List<String> nameList = new ArrayList<>();

        for (String path : pathList) {
            nameList.add(getNameFromPath(path));
        }

        return nameList;
    }

    /**
     * Gives a folder path its trailing slash. A path that has one, the root "/" too, is kept, so
     * it does not end in "//".
     */
    public static String finishPath(String path) {
        Logger2.log("finishPath() called with: folderPath = [" + path + "]");
        if (path.endsWith("/")) {
            return path;
        } else {
            return path + "/";
        }
    }

    public static String[] splitPath(String path) {
        Logger2.log("decomposePath() called with: folderPath = [" + path + "]");
        // Drops the leading slash, so the path is expected to start with '/'. The root "/" leaves
        // an empty string and yields null rather than an empty array.
        String shortenedPath = path.substring(1);
        if (shortenedPath.equals("")) {
            return null;
        }
        // String.split drops trailing empty parts, so "/a/b/" and "/a/b" both give {"a", "b"}.
        return shortenedPath.split("/");
    }

    public static int[] concatenateArrays(int[] first, int[] second) {
        Logger2.log("concatenateArrays() called with: first = [" + first + "], second = [" + second + "]");
        // copyOf pads the tail with zeros, which arraycopy then overwrites: {1, 2} and {3} give
        // {1, 2, 0} and then {1, 2, 3}.
        int[] concatenated = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, concatenated, first.length, second.length);
        return concatenated;
    }

    public static int[] reverseArray(int[] here) {
        Logger2.log("revertArray() called with: array = [" + here + "]");
        // Swaps in place and returns the same array, so the caller's array is changed. For odd
        // lengths the middle element stays put: {1, 2, 3} becomes {3, 2, 1} after one swap.
        for (int i = 0; i < here.length / 2; i++) {
            int temp = here[i];
            here[i] = here[here.length - i - 1];
            here[here.length - i - 1] = temp;
        }
        return here;
    }

    public static String[] reverseArray(String[] here) {
        Logger2.log("revertArray() called with: array = [" + here + "]");
        // Same in-place swap as the int version; the passed array itself is reordered.
        for (int i = 0; i < here.length / 2; i++) {
            String temp = here[i];
            here[i] = here[here.length - i - 1];
            here[here.length - i - 1] = temp;
        }
        return here;
    }

    // list
    public static List<String> getNamesFromFileList(List<File> files) {
        Logger2.log("getNamesFromFileList() called with: files = [" + files + "]");
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }

    public static List<String> getNamesFromFolderList(List<Folder> folders) {
        Logger2.log("getNamesFromFolderList() called with: folders = [" + folders + "]");
        List<String> names = new ArrayList<>();
        for (Folder folder : folders) {
            names.add(folder.getName());
        }
        return names;
    }

    public static <T> List<T> keepResolvedItems(List<T> list, boolean[] resolvedItems) {
        Logger2.log("removeConflictsFromList() called with: list = [" + list + "], resolvedConflicts = [" + resolvedItems + "]");
        List<T> filteredList = new ArrayList<>();

        // resolvedItems is read by list index, so it needs at least list.size() entries. Kept
        // items stay in their input order.
        for (int i = 0; i < list.size(); i++) {
            if (resolvedItems[i]) {
                filteredList.add(list.get(i));
            }
        }
        return filteredList;
    }

    public static boolean isFolderContentEmpty(FolderContent folderContent) {
        Logger2.log("isEmpty() called with: folderContent = [" + folderContent + "]");
        // True only when both the files list and the folders list are empty.
        return (folderContent.getFiles().size() == 0 && folderContent.getFolders().size() == 0);
    }

    public static List<String> getAllNamesInFolderContent(FolderContent folderContent) {
        Logger2.log("getAllNamesInFolderContent() called with: folderContent = [" + folderContent + "]");
        List<String> fileFolderNames = new ArrayList<>();
        // Files come before folders, the same order constructItems uses.
        for (File file : folderContent.getFiles()) {
            fileFolderNames.add(file.getName());
        }
        for (Folder folder : folderContent.getFolders()) {
            fileFolderNames.add(folder.getName());
        }

        return fileFolderNames;
    }

    public static List<Integer> constructItemTypes(int filesCount, int foldersCount) {
        Logger2.log("constructItemTypes() called with: numberOfFiles = [" + filesCount + "], numberOfFolders = [" + foldersCount + "]");
        List<Integer> itemTypes = new ArrayList<>();
        // files first (type 2), then folders (type 0)
        for (int i = 0; i < filesCount + foldersCount; i++) {
            if (i < filesCount) {
                itemTypes.add(2);
            } else {
                itemTypes.add(0);
            }
        }
        return itemTypes;
    }

    public static List<Object> constructItems(List<File> files, List<Folder> folders) {
        Logger2.log("constructItems() called with: files = [" + files + "], folders = [" + folders + "]");
        List<Object> items = new ArrayList<>();
        // Files first and folders after, so positions match constructItemTypes built from the two
        // list sizes.
        items.addAll(files);
        items.addAll(folders);
        return items;
    }

    // file, folder
    public static String getNameFromPath(String path) {
        Logger2.log("getPathEndFileFolder() called with: path = [" + path + "]");
        // A trailing slash marks a folder path; it is cut off and the name looked up again, so
        // "/a/b/" gives "b" and "/a/b.txt" gives "b.txt". The path must not be empty.
        if (path.substring(path.length() - 1).equals("/")) {
            return getNameFromPath(path.substring(0, path.lastIndexOf("/")));
        } else {
            return path.substring(path.lastIndexOf("/") + 1);
        }
    }

    public static String getFileNameFromUri(Context context, Uri fileUri) {
        Logger2.log("getFileNameFromUri() called with: context = [" + context + "], uri = [" + fileUri + "]");
        String fileName;
        // file: Uris carry the name in their path. Other schemes, such as content:, are asked
        // through the ContentResolver for the OpenableColumns.DISPLAY_NAME column.
        if (fileUri.getScheme().equals("file")) {
            fileName = fileUri.getLastPathSegment();
        } else {
            Cursor cursor = context.getContentResolver().query(fileUri, null, null, null, null);
            try {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // Only the first row of the query result is read.
                cursor.moveToFirst();
                fileName = cursor.getString(nameIndex);
            } finally {
                // Closing in finally releases the cursor even when reading the column throws.
                cursor.close();
            }
        }
        return fileName;
    }

    public static List<String> getFileNamesFromUris(Context context, List<Uri> fileUris) {
        Logger2.log("getFileNamesFromUris() called with: context = [" + context + "], fileUris = [" + fileUris + "]");
        List<String> filesNames = new ArrayList<>();
        for (Uri uri : fileUris) {
            filesNames.add(getFileNameFromUri(context, uri));
        }
        return filesNames;
    }

    // other
    public static String getLocaleString() {
        Logger2.log("getLocaleString() called");
        Locale locale = Locale.getDefault();
        // Language and country codes joined by an underscore, e.g. "en_US"; a locale with no
        // country gives "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static int[] selectedToPositions(boolean[] sel) {
        Logger2.log("selectedToPositions() called with: selected = [" + sel + "]");
        if (sel == null) {
            return new int[0];
        }

        List<Integer> pos = new ArrayList<>();

        // Collects the indices of true entries: {true, false, true} gives {0, 2}. A null array
        // gives an empty result.
        for (int i = 0; i < sel.length; i++) {
            if (sel[i]) {
                pos.add(i);
            }
        }

        int[] positions = new int[pos.size()];

        // Unboxes the collected indices into a primitive array of the same length.
        for (int i = 0; i < positions.length; i++) {
            positions[i] = pos.get(i);
        }

        return positions;
    }

    public static String getScreenSizeName(Context context) {
        Logger2.log("getSizeName() called with: context = [" + context + "]");
        // Masking screenLayout keeps only the size-class bits; any value outside the four known
        // classes maps to "undefined".
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            default:
                return "undefined";
        }
    }

    public static String getScreenOrientationString(WindowManager windowManager) {
        Logger2.log("getScreenOrientationString() called with: windowManager = [" + windowManager + "]");
        // Values other than the four ActivityInfo orientations fall through to "unknown".
        int rotation = getScreenOrientation(windowManager);

        switch (rotation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                return "portrait";
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                return "landscape";
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                return "reverse portrait";
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                return "reverse landscape";
        }

        return "unknown";
    }

    private static int getScreenOrientation(WindowManager windowManager) {
        Logger2.log("getScreenOrientation() called with: windowManager = [" + windowManager + "]");
        int rotation = windowManager.getDefaultDisplay().getRotation();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int orientation;

        // Works out the display's natural orientation. Rotation 0 or 180 with a taller-than-wide
        // display, or 90 or 270 with a wider-than-tall one, means the natural orientation is
        // portrait, and rotations map directly. Otherwise it is landscape and each rotation shifts
        // by a quarter turn: a display at ROTATION_0 with width above height takes the else branch
        // and reports landscape. A square display also takes the else branch.
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
                height > width ||

                (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
                        width > height) {

            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }

        return orientation;
    }

    static Locale getCurrentLocale(Context context) {
        Logger2.log("getCurrentLocale() called with: context = [" + context + "]");
        // From API 24 the configuration holds a locale list whose first entry is the primary
        // locale; older releases expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }

    public static float convertDpToPixel(float dp, Context context) {
        Logger2.log("convertDpToPixel() called with: dp = [" + dp + "], context = [" + context + "]");
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density where 1 dp equals 1 px. At 480 dpi the factor is 3, so
        // 10 dp gives 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    // verification
    public static boolean allFilesConverted(float[] progressPercentages) {
        Logger2.log("fileConverted() called with: videoStates = [" + progressPercentages + "]");
        // A missing progress array counts as all converted.
        if (progressPercentages == null) {
            return true;
        }
        for (float f : progressPercentages) {
            // Exact comparison: only a value of exactly 100 counts as done, so 99.9 returns false.
            // An empty array returns true.
            if (f != 100) {
                return false;
            }
        }
        return true;
    }
}
