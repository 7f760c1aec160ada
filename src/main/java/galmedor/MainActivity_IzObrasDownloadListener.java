/*
 * A WebView DownloadListener with no Java base class, which passes each download request to a
 * native handler. The handler receives the URL, user agent, content disposition, MIME type and
 * length. The constructor taking a MainActivity ties the managed peer to that activity.
 */
package galmedor;

public class MainActivity_IzObrasDownloadListener
	implements
		android.webkit.DownloadListener,
		mono.android.IGCUserPeer
{


	public MainActivity_IzObrasDownloadListener ()
	{
		super ();
		// Create the managed peer only when this exact class is instantiated from Java
		if (getClass () == MainActivity_IzObrasDownloadListener.class)
			mono.android.TypeManager.Activate ("Torbevik.IzObras.Android.MainActivity+IzObrasDownloadListener, izObras.Android", "", this, new java.lang.Object[] {  });
	}

	public MainActivity_IzObrasDownloadListener (galmedor.MainActivity activity)
	{
		super ();
		// Subclasses skip this call, so only an exact instance passes the activity to its peer.
		if (getClass () == MainActivity_IzObrasDownloadListener.class)
			mono.android.TypeManager.Activate ("Torbevik.IzObras.Android.MainActivity+IzObrasDownloadListener, izObras.Android", "Torbevik.IzObras.Android.MainActivity, izObras.Android", this, new java.lang.Object[] { activity });
	}

	public void onDownloadStart (java.lang.String url, java.lang.String userAgent, java.lang.String contentDisposition, java.lang.String mimetype, long contentLength)
	{
		// All five values are forwarded in the same order. No URL or MIME type is checked or
		// filtered on the Java side.
		n_onDownloadStart (url, userAgent, contentDisposition, mimetype, contentLength);
	}

	private native void n_onDownloadStart (java.lang.String url, java.lang.String userAgent, java.lang.String contentDisposition, java.lang.String mimetype, long contentLength);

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
