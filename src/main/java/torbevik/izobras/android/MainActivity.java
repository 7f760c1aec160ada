/*
 * Shadows the galmedor peer classes so that Robolectric runs their native n_* callbacks as this
 * Java code. The activity shadow builds the WebView from the layout, installs the three peer
 * clients as its handlers, and loads either the saved page or the home page. Each client shadow
 * reaches the activity shadow through Shadow.extract, so they share its WebView, progress bar and
 * pending file-chooser callback. n_onCreate must run before any client callback, because it sets
 * webView and pageProgress. A callback stored by n_onShowFileChooser is answered and cleared later
 * by n_onActivityResult.
 */
package torbevik.izobras.android;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.torbevik.izobras.R;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

// Managed side of the galmedor peers: Robolectric binds each native n_* to its @Implementation
@Implements (galmedor.MainActivity.class)
public class MainActivity extends ShadowActivity
{
	// Start page, and the only host whose links stay inside the WebView.
	public static final String HOME_PAGE = "https://izobras.torbevik.com/";
	// Request code that n_onActivityResult matches to tell a chooser result from other results.
	public static final int FILE_CHOOSER_REQUEST = 1;

	// Robolectric injects the real peer instance that this shadow stands behind.
	@RealObject
	private galmedor.MainActivity activity;
	private WebView webView;
	private ProgressBar pageProgress;
	// At most one page callback waits here; it is null when no chooser is open.
	private ValueCallback<Uri[]> filePathCallback;

	@Implementation
	protected void n_onCreate (Bundle savedInstanceState)
	{
		// Calls Activity.onCreate directly, past any shadow, so the framework is set up before
		// setContentView, as a super call would do.
		reflector (ActivityReflector.class, activity).onCreate (savedInstanceState);
		activity.setContentView (R.layout.activity_main);
		webView = activity.findViewById (R.id.web_view);
		pageProgress = activity.findViewById (R.id.page_progress);
		webView.getSettings ().setJavaScriptEnabled (true);
		webView.getSettings ().setDomStorageEnabled (true);
		webView.setWebViewClient (new galmedor.MainActivity_IzObrasWebViewClient (activity));
		webView.setWebChromeClient (new galmedor.MainActivity_IzObrasChromeClient (activity));
		webView.setDownloadListener (new galmedor.MainActivity_IzObrasDownloadListener (activity));
		// A first launch has no bundle, and restoreState gives null when the bundle holds no
		// WebView state; both cases fall back to the home page.
		if (savedInstanceState == null || webView.restoreState (savedInstanceState) == null)
			webView.loadUrl (HOME_PAGE);
	}

	@Implementation
	protected void n_onBackPressed ()
	{
		// Back steps through the WebView history first and only then falls through to the shadow's
		// own back handling.
		if (webView.canGoBack ())
			webView.goBack ();
		else
			super.onBackPressed ();
	}

	@Implementation
	protected void n_onSaveInstanceState (Bundle outState)
	{
		reflector (ActivityReflector.class, activity).onSaveInstanceState (outState);
		// Runs after the framework save so that the restoreState call in n_onCreate finds the
		// WebView history in the same bundle.
		webView.saveState (outState);
	}

	@Implementation
	protected void n_onActivityResult (int requestCode, int resultCode, Intent data)
	{
		// Results for other request codes, and results with no waiting callback, are ignored.
		if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null)
			return;
		// Passes one URI only on RESULT_OK with a data URI; a cancel or empty data passes null,
		// telling the page that nothing was picked.
		filePathCallback.onReceiveValue (resultCode == Activity.RESULT_OK && data != null && data.getData () != null ? new Uri[] { data.getData () } : null);
		// Cleared so that a later result cannot answer the same page request twice.
		filePathCallback = null;
	}

	// @Direct methods reach the real Activity implementations rather than the shadowed ones.
	@ForType (Activity.class)
	interface ActivityReflector
	{
		@Direct
		void onCreate (Bundle savedInstanceState);

		@Direct
		void onSaveInstanceState (Bundle outState);
	}

	@Implements (galmedor.MainActivity_IzObrasChromeClient.class)
	public static class IzObrasChromeClient
	{
		// The activity's shadow, whose fields this client reads and writes.
		private MainActivity owner;

		@Implementation
		protected void __constructor__ (galmedor.MainActivity activity)
		{
			// Extracts the shadow of the real activity, so this client and the activity work on
			// the same fields.
			owner = Shadow.extract (activity);
		}

		@Implementation
		protected void n_onProgressChanged (WebView view, int newProgress)
		{
			owner.pageProgress.setProgress (newProgress);
			// Progress 40 shows the bar at 40; progress 100 hides it.
			owner.pageProgress.setVisibility (newProgress < 100 ? View.VISIBLE : View.GONE);
		}

		@Implementation
		protected boolean n_onShowFileChooser (WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
		{
			// A chooser still open is answered with null first, so the page is not left waiting
			// when a new chooser replaces it.
			if (owner.filePathCallback != null)
				owner.filePathCallback.onReceiveValue (null);
			owner.filePathCallback = filePathCallback;
			owner.activity.startActivityForResult (fileChooserParams.createIntent (), FILE_CHOOSER_REQUEST);
			// Returning true tells the WebView that the callback will be answered later.
			return true;
		}
	}

	@Implements (galmedor.MainActivity_IzObrasDownloadListener.class)
	public static class IzObrasDownloadListener
	{
		private galmedor.MainActivity activity;

		@Implementation
		protected void __constructor__ (galmedor.MainActivity activity)
		{
			this.activity = activity;
		}

		@Implementation
		protected void n_onDownloadStart (String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
		{
			DownloadManager.Request request = new DownloadManager.Request (Uri.parse (url));
			request.setMimeType (mimetype);
			request.addRequestHeader ("User-Agent", userAgent);
			request.setNotificationVisibility (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			// The file name comes from contentDisposition where it has one, for example
			// attachment; filename="plan.pdf" gives plan.pdf in the public Downloads folder.
			request.setDestinationInExternalPublicDir (Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName (url, contentDisposition, mimetype));
			activity.getSystemService (DownloadManager.class).enqueue (request);
		}
	}

	@Implements (galmedor.MainActivity_IzObrasWebViewClient.class)
	public static class IzObrasWebViewClient
	{
		private MainActivity owner;

		@Implementation
		protected void __constructor__ (galmedor.MainActivity activity)
		{
			owner = Shadow.extract (activity);
		}

		@Implementation
		protected boolean n_shouldOverrideUrlLoading (WebView view, WebResourceRequest request)
		{
			// Both overloads share openOutside, so the host rule is the same whichever one the
			// WebView calls.
			return openOutside (request.getUrl ());
		}

		@Implementation
		protected boolean n_shouldOverrideUrlLoading (WebView view, String url)
		{
			return openOutside (Uri.parse (url));
		}

		// Addresses on the home page's host load in the WebView; any other goes to another app
		private boolean openOutside (Uri uri)
		{
			// A URI with no host, such as a mailto: address, gives null, never equals the home
			// host, and so opens outside.
			if (Uri.parse (HOME_PAGE).getHost ().equals (uri.getHost ()))
				return false;
			owner.activity.startActivity (new Intent (Intent.ACTION_VIEW, uri));
			return true;
		}

		@Implementation
		protected void n_onPageFinished (WebView view, String url)
		{
			// Hides the bar when the page finishes, whatever progress was last reported.
			owner.pageProgress.setVisibility (View.GONE);
		}

		@Implementation
		protected void n_onReceivedError (WebView view, WebResourceRequest request, WebResourceError error)
		{
			// Errors for subresources such as images are ignored; only a failed main page shows a
			// toast.
			if (request.isForMainFrame ())
				Toast.makeText (owner.activity, error.getDescription (), Toast.LENGTH_LONG).show ();
		}
	}
}
