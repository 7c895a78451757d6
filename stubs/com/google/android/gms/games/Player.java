// Stand-in for Play Games (not served here): a player.
package com.google.android.gms.games;

public class Player
{
	private final String displayName;

	public Player(String displayName) { this.displayName = displayName; }

	public String getDisplayName() { return displayName; }
}
