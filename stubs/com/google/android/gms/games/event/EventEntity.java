// Stand-in for Play Games (not served here): one event with the player's count of it.
package com.google.android.gms.games.event;

import com.google.android.gms.games.Player;

public class EventEntity
{
	private final String id, name, description, iconUrl, formattedValue;
	private final Player player;
	private final long value;

	public EventEntity(String id, String name, String description, String iconUrl, Player player, String formattedValue, long value)
	{
		this.id = id;
		this.name = name;
		this.description = description;
		this.iconUrl = iconUrl;
		this.player = player;
		this.formattedValue = formattedValue;
		this.value = value;
	}

	/** A copy of an entry of an EventBuffer. */
	public EventEntity(EventEntity e)
	{
		this(e.id, e.name, e.description, e.iconUrl, e.player, e.formattedValue, e.value);
	}

	public String getEventId() { return id; }
	public String getName() { return name; }
	public String getDescription() { return description; }
	public String getIconImageUrl() { return iconUrl; }
	public Player getPlayer() { return player; }
	public String getFormattedValue() { return formattedValue; }
	public long getValue() { return value; }
}
