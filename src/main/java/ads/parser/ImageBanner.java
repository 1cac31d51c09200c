/*
 * Banner that adds a main image, an icon, and two lists of settings and carousel images.
 */
package ads.parser;

import media.ImageResource;

import java.util.ArrayList;

public final class ImageBanner extends BaseBanner {

	public ImageResource image;
	public ImageResource icon;

	public final ArrayList imageBannerSettingsList = new ArrayList();
	public final ArrayList carouselImages = new ArrayList();
}
