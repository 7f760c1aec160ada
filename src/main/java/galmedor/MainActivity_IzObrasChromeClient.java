/*
 * A WebChromeClient whose page-progress and file-chooser callbacks are passed unchanged to native
 * methods. Either constructor binds the instance to its managed peer. The one taking a
 * MainActivity passes that activity to the peer's constructor, so the handlers can act on the
 * hosting screen.
 */
package galmedor;

public class MainActivity_IzObrasChromeClient
	extends android.webkit.WebChromeClient
	implements
		mono.android.IGCUserPeer
{


	public MainActivity_IzObrasChromeClient ()
	{
		super ();
		// Create the managed peer only when this exact class is instantiated from Java
		if (getClass () == MainActivity_IzObrasChromeClient.class)
			mono.android.TypeManager.Activate ("Torbevik.IzObras.Android.MainActivity+IzObrasChromeClient, izObras.Android", "", this, new java.lang.Object[] {  });
	}

	public MainActivity_IzObrasChromeClient (galmedor.MainActivity activity)
	{
		super ();
		// This has the same subclass guard as above. The second string names the managed type of
		// the one parameter, which matches the single activity in the argument array.
		if (getClass () == MainActivity_IzObrasChromeClient.class)
			mono.android.TypeManager.Activate ("Torbevik.IzObras.Android.MainActivity+IzObrasChromeClient, izObras.Android", "Torbevik.IzObras.Android.MainActivity, izObras.Android", this, new java.lang.Object[] { activity });
	}

	public void onProgressChanged (android.webkit.WebView view, int newProgress)
	{
		n_onProgressChanged (view, newProgress);
	}

	private native void n_onProgressChanged (android.webkit.WebView view, int newProgress);

	public boolean onShowFileChooser (android.webkit.WebView webView, android.webkit.ValueCallback filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams)
	{
		// The native result goes straight back to the WebView. True means the chooser is being
		// handled and filePathCallback must be invoked later. False lets the WebView use its
		// default handling.
		return n_onShowFileChooser (webView, filePathCallback, fileChooserParams);
	}

	private native boolean n_onShowFileChooser (android.webkit.WebView webView, android.webkit.ValueCallback filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams);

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
