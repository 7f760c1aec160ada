/*
 * Launches galmedor.MainActivity under Robolectric and prints its title and the URL its WebView
 * last loaded.
 */
import android.webkit.WebView;
import com.torbevik.izobras.R;
import galmedor.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

// Starts the app: Robolectric, as Android's host, launches MainActivity
@RunWith (RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start ()
	{
		// setup runs the lifecycle, so n_onCreate has already loaded the home page.
		MainActivity activity = Robolectric.buildActivity (MainActivity.class).setup ().get ();
		WebView webView = activity.findViewById (R.id.web_view);
		System.out.println (activity.getTitle () + " opened " + shadowOf (webView).getLastLoadedUrl ());
	}
}
