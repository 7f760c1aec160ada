// Stand-in for the Xamarin.Android runtime's IGCUserPeer: the two members that the Java peers implement.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (java.lang.Object obj);

	void monodroidClearReferences ();
}
