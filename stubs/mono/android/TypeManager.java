// Stand-in for the Xamarin.Android runtime's TypeManager; under Robolectric the shadows are the managed peers.
package mono.android;

public class TypeManager
{
	/**
	 * Empty here, unlike Xamarin.Android's, which activates the managed peer.
	 */
	public static void Activate (String typeName, String signature, Object instance, Object[] parameterList)
	{
	}
}
