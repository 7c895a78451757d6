// Stand-in for Play Games (not served here): the events that a load answered.
package com.google.android.gms.games.event;

import java.util.List;

public class EventBuffer
{
	private final List<EventEntity> events;

	public EventBuffer(List<EventEntity> events) { this.events = events; }

	public int getCount() { return events.size(); }
	public EventEntity get(int i) { return events.get(i); }
	public void release() { events.clear(); }
}
