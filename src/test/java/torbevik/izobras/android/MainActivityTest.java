package torbevik.izobras.android;

import android.webkit.WebView;
import com.torbevik.izobras.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith (RobolectricTestRunner.class)
public class MainActivityTest
{
	private ActivityController<galmedor.MainActivity> controller;
	private galmedor.MainActivity activity;
	private WebView webView;

	@Before
	public void launch ()
	{
		controller = Robolectric.buildActivity (galmedor.MainActivity.class).setup ();
		activity = controller.get ();
		webView = activity.findViewById (R.id.web_view);
	}

	@Test
	public void launchOpensHomePageWithThePeersAsClients ()
	{
		assertEquals (MainActivity.HOME_PAGE, shadowOf (webView).getLastLoadedUrl ());
		assertTrue (webView.getWebViewClient () instanceof galmedor.MainActivity_IzObrasWebViewClient);
		assertTrue (webView.getWebChromeClient () instanceof galmedor.MainActivity_IzObrasChromeClient);
		assertTrue (shadowOf (webView).getDownloadListener () instanceof galmedor.MainActivity_IzObrasDownloadListener);
	}
}
