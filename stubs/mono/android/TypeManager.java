// Stand-in for the Xamarin.Android runtime's TypeManager. It does nothing: under Robolectric the
// managed peers are the shadows of the Java peers, which Robolectric creates itself.
package mono.android;

public class TypeManager
{
	public static void Activate (String typeName, String signature, Object instance, Object[] parameterList)
	{
	}
}
