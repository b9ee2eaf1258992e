/*
 * Builds, for tests, the Intent a launcher would start for one static shortcut, by scanning the
 * compiled shortcuts XML with a pull parser. The parser remembers the id of the last shortcut
 * element it saw and turns the first intent element after it into an Intent when that id matches.
 * An unknown id ends in an AssertionError rather than a null.
 */
package cz.gartelix.cloud;

import android.content.Intent;
import android.content.res.XmlResourceParser;

import cz.gartelix.cloud2.R;

import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * The intent of one of the app's static shortcuts (res/xml/shortcuts.xml), as a launcher starts it.
 */
public final class Shortcuts {

    /**
     * Namespace of the android: attributes read below.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private Shortcuts() {
    }

    public static Intent intent(String shortcutId) throws Exception {
        XmlResourceParser parser = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.shortcuts);
        String id = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("shortcut")) {
                // This is reset at every shortcut element, so an intent is matched only to the
                // shortcut that encloses it. A shortcut without the attribute yields null, which
                // never equals a requested id.
                id = parser.getAttributeValue(ANDROID, "shortcutId");
            } else if (parser.getName().equals("intent") && shortcutId.equals(id)) {
                return new Intent(parser.getAttributeValue(ANDROID, "action")).setClassName(
                        parser.getAttributeValue(ANDROID, "targetPackage"), parser.getAttributeValue(ANDROID, "targetClass"));
            }
        }
        throw new AssertionError("No shortcut " + shortcutId);
    }
}
