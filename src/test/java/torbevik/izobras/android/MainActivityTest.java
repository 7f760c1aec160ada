/*
 * Robolectric tests for the shadowed activity: launch() gives each test a fresh activity, its
 * WebView, and the peer clients that route to the shadows. Tests call the client callbacks
 * directly, then check the effects through Robolectric shadows: the loaded URL, the progress bar,
 * started intents, toasts, queued downloads, finishing and restored state.
 */
package torbevik.izobras.android;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import com.torbevik.izobras.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith (RobolectricTestRunner.class)
public class MainActivityTest
{
	// On the home host, so it counts as an inside page.
	private static final String PAGE = MainActivity.HOME_PAGE + "obras";
	// Kept so that the recreation test can save the state of this same activity.
	private ActivityController<galmedor.MainActivity> controller;
	private galmedor.MainActivity activity;
	private WebView webView;
	private WebViewClient client;
	private WebChromeClient chrome;

	@Before
	public void launch ()
	{
		controller = Robolectric.buildActivity (galmedor.MainActivity.class).setup ();
		activity = controller.get ();
		webView = activity.findViewById (R.id.web_view);
		client = webView.getWebViewClient ();
		chrome = webView.getWebChromeClient ();
	}

	@Test
	public void launchOpensHomePageWithThePeersAsClients ()
	{
		assertEquals (MainActivity.HOME_PAGE, shadowOf (webView).getLastLoadedUrl ());
		assertTrue (client instanceof galmedor.MainActivity_IzObrasWebViewClient);
		assertTrue (chrome instanceof galmedor.MainActivity_IzObrasChromeClient);
		assertTrue (shadowOf (webView).getDownloadListener () instanceof galmedor.MainActivity_IzObrasDownloadListener);
	}

	@Test
	public void progressShowsWhileLoadingAndHidesWhenFinished ()
	{
		ProgressBar progress = activity.findViewById (R.id.page_progress);
		chrome.onProgressChanged (webView, 100);
		assertEquals (View.GONE, progress.getVisibility ());
		chrome.onProgressChanged (webView, 40);
		assertEquals (View.VISIBLE, progress.getVisibility ());
		assertEquals (40, progress.getProgress ());
		client.onPageFinished (webView, PAGE);
		assertEquals (View.GONE, progress.getVisibility ());
		// Makes the shadow WebView send the page-load callbacks for loadUrl; idling the main
		// looper delivers them, and progress is expected to end at 100.
		shadowOf (webView).performSuccessfulPageLoadClientCallbacks ();
		webView.loadUrl (PAGE);
		shadowOf (Looper.getMainLooper ()).idle ();
		assertEquals (100, progress.getProgress ());
	}

	@Test
	public void ownHostLoadsInsideAndOtherHostsOpenOutside ()
	{
		String other = "https://example.org/plan";
		// Both overloads return false for the own host and start nothing, as the null check after
		// them confirms.
		assertFalse (client.shouldOverrideUrlLoading (webView, request (PAGE, true)));
		assertFalse (client.shouldOverrideUrlLoading (webView, PAGE));
		assertNull (shadowOf (activity).getNextStartedActivity ());
		assertTrue (client.shouldOverrideUrlLoading (webView, request (other, true)));
		assertTrue (client.shouldOverrideUrlLoading (webView, other));
		// Takes the first of the two intents started; both carry the same URI.
		Intent started = shadowOf (activity).getNextStartedActivity ();
		assertEquals (Intent.ACTION_VIEW, started.getAction ());
		assertEquals (Uri.parse (other), started.getData ());
	}

	@Test
	public void onlyMainFrameErrorsShowAToast ()
	{
		// A subresource error (mainFrame false) must leave no toast.
		client.onReceivedError (webView, request (PAGE + "/logo.png", false), error ("lost"));
		assertNull (ShadowToast.getTextOfLatestToast ());
		client.onReceivedError (webView, request (PAGE, true), error ("offline"));
		assertEquals ("offline", ShadowToast.getTextOfLatestToast ());
	}

	@Test
	public void downloadIsEnqueuedToTheDownloadsFolder ()
	{
		String url = PAGE + "?file=7";
		// Content disposition names plan.pdf, which the destination check below expects under
		// Download.
		shadowOf (webView).getDownloadListener ().onDownloadStart (url, "IzAgent", "attachment; filename=\"plan.pdf\"", "application/pdf", 1024);
		// Index 0 is the only request enqueued.
		ShadowDownloadManager.ShadowRequest request = shadowOf (shadowOf (activity.getSystemService (DownloadManager.class)).getRequest (0));
		assertEquals (Uri.parse (url), request.getUri ());
		assertEquals ("application/pdf", request.getMimeType ());
		assertTrue (request.getDestination ().getPath ().endsWith ("/Download/plan.pdf"));
		assertTrue (request.getRequestHeaders ().toString ().contains ("User-Agent IzAgent"));
	}

	@Test
	public void backGoesBackInHistoryElseFinishes ()
	{
		// Two entries let the first back press go back; after that one entry is left, so the
		// second press finishes the activity.
		shadowOf (webView).pushEntryToHistory (MainActivity.HOME_PAGE);
		shadowOf (webView).pushEntryToHistory (PAGE);
		activity.onBackPressed ();
		assertEquals (1, shadowOf (webView).getGoBackInvocations ());
		assertFalse (activity.isFinishing ());
		activity.onBackPressed ();
		assertTrue (activity.isFinishing ());
	}

	@Test
	public void recreatedActivityRestoresItsPage ()
	{
		// The pushed entry travels in the saved bundle, so the recreated activity restores PAGE
		// instead of loading the home page.
		shadowOf (webView).pushEntryToHistory (PAGE);
		Bundle state = new Bundle ();
		controller.saveInstanceState (state);
		galmedor.MainActivity recreated = Robolectric.buildActivity (galmedor.MainActivity.class).setup (state).get ();
		assertEquals (PAGE, shadowOf ((WebView) recreated.findViewById (R.id.web_view)).getLastLoadedUrl ());
	}

	@Test
	public void chooserHandsThePickedFileOrNullToThePage ()
	{
		WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams ()
		{
			public Intent createIntent () { return new Intent (Intent.ACTION_GET_CONTENT); }
			public int getMode () { return MODE_OPEN; }
			public String[] getAcceptTypes () { return null; }
			public boolean isCaptureEnabled () { return false; }
			public CharSequence getTitle () { return null; }
			public String getFilenameHint () { return null; }
		};
		List<Uri[]> results = new ArrayList<> ();
		Uri file = Uri.parse ("content://files/plan.pdf");
		assertTrue (chrome.onShowFileChooser (webView, results::add, params));
		// The second chooser answers the first callback with null, which becomes results[0].
		chrome.onShowFileChooser (webView, results::add, params);
		// Both chooser starts use the same intent; receiveResult passes the result back through
		// n_onActivityResult.
		Intent chooser = shadowOf (activity).getNextStartedActivityForResult ().intent;
		shadowOf (activity).receiveResult (chooser, Activity.RESULT_OK, new Intent ().setData (file));
		chrome.onShowFileChooser (webView, results::add, params);
		// The third chooser is cancelled, so null becomes results[2].
		shadowOf (activity).receiveResult (chooser, Activity.RESULT_CANCELED, null);
		assertEquals (3, results.size ());
		assertNull (results.get (0));
		assertArrayEquals (new Uri[] { file }, results.get (1));
		assertNull (results.get (2));
	}

	// Only getUrl and isForMainFrame are read by the shadows; the other members return fixed
	// values.
	private static WebResourceRequest request (String url, boolean mainFrame)
	{
		return new WebResourceRequest ()
		{
			public Uri getUrl () { return Uri.parse (url); }
			public boolean isForMainFrame () { return mainFrame; }
			public boolean isRedirect () { return false; }
			public boolean hasGesture () { return true; }
			public String getMethod () { return null; }
			public java.util.Map<String, String> getRequestHeaders () { return null; }
		};
	}

	private static WebResourceError error (String description)
	{
		return new WebResourceError ()
		{
			// The code is fixed; only the description reaches the toast.
			public int getErrorCode () { return WebViewClient.ERROR_HOST_LOOKUP; }
			public CharSequence getDescription () { return description; }
		};
	}
}
