/*
 * Holds one ad's parsed settings. The label and key are required and set once in the constructor;
 * every other field is public and mutable and keeps its default until assigned. The index, order,
 * layer and offset numbers start at -1, the boxed Boolean and media list fields start null, and
 * the children and items lists start empty. itemsWithKey filters items by key into a new list.
 */
package ads.parser;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import settings.SettingsStore;

public final class AdConfig2 {

    @NonNull
    public final String label;

    @NonNull
    public final String key;
    public String title;
    public String subtitle;
    public int startIndex = -1;
    public int endIndex = -1;
    /**
     * These flags are boxed Booleans, so null is a third state apart from true and false.
     * isPlaying and isStarted below are primitives and start false.
     */
    public Boolean isReplayable;
    public Boolean isAutoPlay;
    public int priority;

    public Boolean hasVideo;
    public Boolean hasAudio;
    public ArrayList mediaFiles;
    public ArrayList mediaUrls;

    public Boolean isClickable;
    public Boolean isPaused;
    public Boolean isLoaded;
    public Boolean isMuted;
    public Boolean isLooping;
    public Boolean isFullscreen;

    public boolean isPlaying;
    public boolean isStarted;

    public Boolean isClosable;
    public Boolean isSkipEnabled;

    public int sortOrder = -1;
    public int layer = -1;

    public float startOffset = -1;
    public float endOffset = -1;
    public float duration = -1;

    public MediaTrack leftTrack;
    public MediaTrack rightTrack;

    /**
     * Obtained from SettingsStore.getInstance() each time an instance is built.
     */
    public final SettingsStore settings = SettingsStore.getInstance();

    public final ArrayList children = new ArrayList<>();
    public final ArrayList items = new ArrayList<>();

    public AdConfig2(@NonNull String label, @NonNull String key) {
        this.label = label;
        this.key = key;
    }

    @NonNull
    public ArrayList itemsWithKey(@NonNull String key) {
        ArrayList result = new ArrayList<>();
        // The unchecked cast means an element of items that isn't a TrackItem throws
        // ClassCastException here. The result is empty when nothing matches.
        for (TrackItem item : (ArrayList<TrackItem>) this.items) {
            // Calling equals on the argument lets an item with a null key simply fail to match,
            // but the argument itself must not be null.
            if (key.equals(item.key)) {
                result.add(item);
            }
        }
        return result;
    }
}
