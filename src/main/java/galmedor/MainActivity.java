/*
 * An Android activity whose create, back-press, state-save and activity-result callbacks each pass
 * their arguments unchanged to a native method, so their behaviour is implemented outside Java.
 * The no-argument constructor binds each instance to its managed peer, and the two reference
 * methods let that peer keep Java objects reachable while this activity lives.
 */
package galmedor;

public class MainActivity
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{





	public MainActivity ()
	{
		super ();
		// Create the managed peer only when this exact class is instantiated from Java
		if (getClass () == MainActivity.class)
			mono.android.TypeManager.Activate ("Torbevik.IzObras.Android.MainActivity, izObras.Android", "", this, new java.lang.Object[] {  });
	}

	public void onCreate (android.os.Bundle savedInstanceState)
	{
		// No superclass method is called here, so any call to super.onCreate has to be made by the
		// native handler.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);

	public void onBackPressed ()
	{
		n_onBackPressed ();
	}

	private native void n_onBackPressed ();

	public void onSaveInstanceState (android.os.Bundle outState)
	{
		n_onSaveInstanceState (outState);
	}

	private native void n_onSaveInstanceState (android.os.Bundle outState);

	@Override
	public void onActivityResult (int requestCode, int resultCode, android.content.Intent data)
	{
		n_onActivityResult (requestCode, resultCode, data);
	}

	private native void n_onActivityResult (int requestCode, int resultCode, android.content.Intent data);

	// Keeps objects referenced from the managed side alive for the Java garbage collector
	private java.util.ArrayList refList;
	/**
	 * The list is created only on the first add, and a duplicate object is appended again rather
	 * than ignored.
	 */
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
