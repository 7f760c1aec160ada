/*
 * A WebViewClient that sends navigation decisions, page-finished notices and load errors to native
 * handlers. Both shouldOverrideUrlLoading overloads are forwarded, each to its own native
 * overload. The request-based form serves newer WebView releases and the string-based form older
 * ones. Construction with a MainActivity gives the peer a handle on the hosting activity.
 */
package galmedor;

public class MainActivity_IzObrasWebViewClient
	extends android.webkit.WebViewClient
	implements
		mono.android.IGCUserPeer
{





	public MainActivity_IzObrasWebViewClient ()
	{
		super ();
		// Create the managed peer only when this exact class is instantiated from Java
		if (getClass () == MainActivity_IzObrasWebViewClient.class)
			mono.android.TypeManager.Activate ("Torbevik.IzObras.Android.MainActivity+IzObrasWebViewClient, izObras.Android", "", this, new java.lang.Object[] {  });
	}

	public MainActivity_IzObrasWebViewClient (galmedor.MainActivity activity)
	{
		super ();
		// This uses the same exact-class guard, with the activity as the only argument for the
		// peer's constructor.
		if (getClass () == MainActivity_IzObrasWebViewClient.class)
			mono.android.TypeManager.Activate ("Torbevik.IzObras.Android.MainActivity+IzObrasWebViewClient, izObras.Android", "Torbevik.IzObras.Android.MainActivity, izObras.Android", this, new java.lang.Object[] { activity });
	}

	public boolean shouldOverrideUrlLoading (android.webkit.WebView view, android.webkit.WebResourceRequest request)
	{
		// The boolean goes back unchanged: true stops the WebView from loading the URL itself, and
		// false lets it load normally.
		return n_shouldOverrideUrlLoading (view, request);
	}

	private native boolean n_shouldOverrideUrlLoading (android.webkit.WebView view, android.webkit.WebResourceRequest request);


	public boolean shouldOverrideUrlLoading (android.webkit.WebView view, java.lang.String url)
	{
		// This overload keeps WebViews that call only the string form routed to native code.
		return n_shouldOverrideUrlLoading (view, url);
	}

	private native boolean n_shouldOverrideUrlLoading (android.webkit.WebView view, java.lang.String url);


	public void onPageFinished (android.webkit.WebView view, java.lang.String url)
	{
		n_onPageFinished (view, url);
	}

	private native void n_onPageFinished (android.webkit.WebView view, java.lang.String url);


	public void onReceivedError (android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error)
	{
		// Failed subresource loads can arrive here as well as main-page failures. The request
		// object lets the handler tell them apart.
		n_onReceivedError (view, request, error);
	}

	private native void n_onReceivedError (android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error);

	// Keeps objects referenced from the managed side alive for the Java garbage collector
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
