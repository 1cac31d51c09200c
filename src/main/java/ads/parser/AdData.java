/*
 * Holds the parsed properties of one ad as public mutable fields, plus a settings store and a
 * VolumeState created for each instance. The constructor gives most string fields non-null
 * defaults, and getCallToAction derives the button text from the ad type when none was set.
 */
package ads.parser;

public abstract class AdData {
    public final settings.SettingsStore subscriptions;

    public final VolumeState statsTracker;

    public String adId;
    public String trackingUrl;
    public String category;
    public String imageUrl;
    public String adType;
    public boolean isVisible;
    public float rating;
    public int width;
    public common.ImageResource mainImage;
    public float aspectRatio;
    public String sponsoredBy;

    public String title;

    public String description;

    public String disclaimer;

    public String advertiser;

    public String iconUrl;
    public common.ImageResource iconImage;
    public String callToActionText;

    public String bundleId;
    public TouchState adFormat;
    public String clickUrl;
    public TrackOptions endCardAsset;
    public TrackOptions primaryVideo;
    public String videoUrl;
    public int ratingCount;

    public String deepLink;
    public String layoutType;
    public String sourceName;
    public boolean isClickable;
    public boolean isExpanded;
    public boolean isMuted;
    public int position;
    public int height;
    public String domain;

    /**
     * String fields not set here, such as title, description, category and advertiser, start as
     * null, and numeric fields such as width, height and rating start at zero. adType starts as
     * "web" and isVisible as true.
     */
    public AdData() {
        this.subscriptions = settings.SettingsStore.create();
        this.statsTracker = new VolumeState();
        this.adId = "";
        this.clickUrl = "";
        this.deepLink = "";
        this.trackingUrl = "";
        this.iconUrl = "";
        this.imageUrl = "";
        this.videoUrl = "";
        this.adType = "web";
        this.bundleId = "";
        this.adFormat = TouchState.DEFAULT;
        this.isClickable = false;
        this.isExpanded = false;
        this.isMuted = false;
        this.position = 0;
        this.layoutType = "";
        this.sourceName = "";
        this.isVisible = true;
    }

    /**
     * Returns callToActionText whenever it is non-null, even if it is empty. Otherwise it returns
     * "Install" for adType "store" and "Visit" for anything else, so a fresh instance with the
     * default "web" type yields "Visit".
     */
    public final String getCallToAction() {
        String text = this.callToActionText;
        if (text == null) {
            text = "store".equals(this.adType) ? "Install" : "Visit";
        }

        return text;
    }

    public int getHeight() {
        return this.height;
    }
    public int getWidth() {
        return this.width;
    }
}
