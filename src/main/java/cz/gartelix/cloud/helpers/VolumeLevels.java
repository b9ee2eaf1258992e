/*
 * Classifies a music-stream volume step as mute, quiet, loud or max by comparing it with the
 * device's maximum, and picks an icon for each level. Level 3 is never produced.
 */
package cz.gartelix.cloud.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import cz.gartelix.cloud2.R;
import g.a.a_2;

/**
 * Volume levels: 0 = mute, 1 = quiet, 2 = loud, 4 = max.
 */
public class VolumeLevels {
    public static int getVolumeLevel(@NonNull Context context, int volume) {
        a_2.a("getVolumeLevel() called with: context = [" + context + "], volume = [" + volume + "]");

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // This is integer division: with a maximum of 15, half is 7, so volume 8 maps to 2 and
        // volume 7 to 1.
        int half = maxVolume / 2;

        // The max test comes first, so on a device whose maximum is 0, volume 0 gives 4. Values
        // above the maximum give 2 and negative values give 1.
        if (volume == maxVolume)
            return 4;
        else if (volume == 0)
            return 0;
        else if (volume > half)
            return 2;
        else
            return 1;
    }

    public static @Nullable
    Drawable getVolumeLevelDrawable(@NonNull Context context, int volumeLevel) {
        a_2.a("getVolumeLevelDrawable() called with: context = [" + context + "], volumeLevel = [" + volumeLevel + "]");

        switch (volumeLevel) {
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.ic_volume_max);
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.ic_volume_high);
            case 1:
                return ContextCompat.getDrawable(context, R.drawable.ic_volume_low);
            case 0:
                return ContextCompat.getDrawable(context, R.drawable.ic_volume_mute);
            // Level 3 and any other unlisted value get null.
            default:
                return null;
        }
    }
}
