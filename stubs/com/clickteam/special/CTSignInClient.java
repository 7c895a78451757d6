// Stand-in for the runtime's sign-in client (not here): signs in the device's Google account.
package com.clickteam.special;

import Runtime.MMFRuntime;
import android.accounts.Account;
import android.accounts.AccountManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class CTSignInClient
{
	private static final CTSignInClient instance = new CTSignInClient();
	private static GoogleSignInAccount account;

	public static CTSignInClient getInstance()
	{
		return instance;
	}

	/** Signs in the first Google account of the device; with none, the player stays signed out. */
	public void signInSilently()
	{
		Account[] accounts = AccountManager.get(MMFRuntime.inst).getAccountsByType("com.google");
		account = accounts.length == 0 ? null : new GoogleSignInAccount(accounts[0].name, accounts[0].name.split("@")[0]);
	}

	public static boolean isSignedIn()
	{
		return account != null;
	}

	public boolean isConnected()
	{
		return account != null;
	}

	public GoogleSignInAccount getAccount()
	{
		return account;
	}

	public void signOutByUI()
	{
		account = null;
	}
}
