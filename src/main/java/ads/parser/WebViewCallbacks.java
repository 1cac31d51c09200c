/*
 * Callbacks a host supplies to a web ad view: opening URIs, closing, permission and console
 * events, JavaScript alerts, render readiness, page start and finish, URL and bridge-command
 * handling, layout and touch changes, fullscreen switching and a loaded-state query.
 */
package ads.parser;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebView;

import dispatch.AdDispatcher;
import permissions.PermissionRequest;

public interface WebViewCallbacks {
	void openUri(Uri uri);
	void onClose();
	boolean onPermission(boolean isVideo, PermissionRequest permissionRequest);
	void onConsoleMessage(ConsoleMessage consoleMessage, AdDispatcher adDispatcher);
	void onJsAlert(String message, JsResult result);
	void onRenderReady(AdDispatcher adDispatcher, WebView webView);
	void onPageStart();
	void onPageFinish();
	boolean shouldOverride(Uri uri);
	boolean onUrlLoad(String bridgeCommand);
	boolean onLayoutChange(int width, int height, int visibleWidth, int visibleHeight, int statusBarHeight, boolean usePinchFlag);
	boolean onTouchMove(float totalMoveY, float deltaY);
    void setFullscreen(boolean fullscreen);
	boolean isLoaded();
}
