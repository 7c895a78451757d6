// Stand-in for the game runtime: its log.
package Runtime;

public class Log
{
	public static void Log(String s)
	{
		android.util.Log.i("MMFRuntime", s);
	}
}
