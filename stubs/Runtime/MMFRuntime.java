// Stand-in for the game runtime: its activity.
package Runtime;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import java.util.Arrays;

public class MMFRuntime extends Activity
{
	public static class App { public int hdr2Options; }

	public static MMFRuntime inst;
	public final App app = new App();

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		inst = this;
	}

	public int getStringResourceByName(String name)
	{
		return getResources().getIdentifier(name, "string", getPackageName());
	}

	public boolean hasManifestPermission(String name)
	{
		try {
			String[] asked = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			return asked != null && Arrays.asList(asked).contains(name);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
