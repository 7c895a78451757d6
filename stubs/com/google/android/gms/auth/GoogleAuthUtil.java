// Stand-in for Play services' auth (not served here): access tokens for the signed-in account.
package com.google.android.gms.auth;

import android.content.Context;
import com.clickteam.special.CTSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleAuthUtil
{
	private static final Map<String, String> tokens = new ConcurrentHashMap<>();

	public static String getToken(Context context, String accountName, String scope) throws IOException
	{
		GoogleSignInAccount account = CTSignInClient.getInstance().getAccount();
		if (account == null || !account.getEmail().equals(accountName))
			throw new IOException("No token for " + accountName);
		String token = UUID.randomUUID().toString();
		tokens.put(token, accountName);
		return token;
	}

	public static void invalidateToken(Context context, String token)
	{
		tokens.remove(token);
	}

	/** The account a token was given for, or null when it is missing or unknown. */
	public static String accountOf(String token)
	{
		return token == null ? null : tokens.get(token);
	}
}
