// Stand-in for Play Games (not served here): the entry point to its clients.
package com.google.android.gms.games;

import android.app.Activity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games
{
	public static EventsClient getEventsClient(Activity activity, GoogleSignInAccount account)
	{
		return new EventsClient(account);
	}
}
