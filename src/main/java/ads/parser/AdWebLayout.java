/*
 * LinearLayout for an in-app browser screen: the constructor builds its child widgets, including a
 * WebContainer, and setUrl loads a page into that container's WebView and shows the page's scheme
 * and host in the domain label.
 */
package ads.parser;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;

public final class AdWebLayout extends LinearLayout {

	/**
	 * Both ids come from View.generateViewId once, when the class is initialized, so every
	 * instance in one process shares them.
	 */
	public static final int closeId = View.generateViewId();
	public static final int menuId = View.generateViewId();

	public final ImageButton closeButton;
	public final RelativeLayout container;
	public final ProgressBar progressBar;
	public final LinearLayout controls;
	public final TextView domainView;
    public final TextView titleView;
	public final View divider;

    public AdCallback listener;
	public final WebContainer webContainer;
	public final ImageButton backButton;
    public final FrameLayout headerView;
	public final FrameLayout footerView;
	public final StatsProvider statsProvider;
	public AdWebLayout(Context context) {
		super(context);
		container = new RelativeLayout(context);
		webContainer = new WebContainer(context);
		closeButton = new ImageButton(context);
		controls = new LinearLayout(context);
		domainView = new TextView(context);
		titleView = new TextView(context);
		headerView = new FrameLayout(context);
		footerView = new FrameLayout(context);
		backButton = new ImageButton(context);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		divider = new View(context);
		statsProvider = new StatsProvider(context);
	}

	public static String extractDomain(String url) {
		try {
			URI uri = new URI(url);
			String domain = uri.getHost();
			return uri.getScheme() + "://" + domain;
		} catch (Throwable e) {
			e.printStackTrace();

			return url;
		}
	}

	public void setListener(@Nullable AdCallback listener) {
		this.listener = listener;
	}

	/**
	 * The page loads only when the container already holds a WebView, and loading errors are
	 * logged rather than thrown; the domain label is updated either way.
	 */
	public void setUrl(@NonNull String str) {
		WebView webView = webContainer.webView;
		if (webView != null) {
			try {
				webView.loadUrl(str);
			} catch (Throwable th) {
				WebContainer.logError(th);
			}
		}
		domainView.setText(extractDomain(str));
	}
}
