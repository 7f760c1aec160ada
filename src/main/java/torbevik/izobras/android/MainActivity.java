package torbevik.izobras.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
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
	public static final String HOME_PAGE = "https://izobras.torbevik.com/";

	@RealObject
	private galmedor.MainActivity activity;
	private WebView webView;
	private ProgressBar pageProgress;

	@Implementation
	protected void n_onCreate (Bundle savedInstanceState)
	{
		reflector (ActivityReflector.class, activity).onCreate (savedInstanceState);
		activity.setContentView (R.layout.activity_main);
		webView = activity.findViewById (R.id.web_view);
		pageProgress = activity.findViewById (R.id.page_progress);
		webView.getSettings ().setJavaScriptEnabled (true);
		webView.getSettings ().setDomStorageEnabled (true);
		webView.setWebViewClient (new galmedor.MainActivity_IzObrasWebViewClient (activity));
		webView.setWebChromeClient (new galmedor.MainActivity_IzObrasChromeClient (activity));
		webView.setDownloadListener (new galmedor.MainActivity_IzObrasDownloadListener (activity));
		webView.loadUrl (HOME_PAGE);
	}

	@ForType (Activity.class)
	interface ActivityReflector
	{
		@Direct
		void onCreate (Bundle savedInstanceState);
	}

	@Implements (galmedor.MainActivity_IzObrasChromeClient.class)
	public static class IzObrasChromeClient
	{
		private MainActivity owner;

		@Implementation
		protected void __constructor__ (galmedor.MainActivity activity)
		{
			owner = Shadow.extract (activity);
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
	}
}
