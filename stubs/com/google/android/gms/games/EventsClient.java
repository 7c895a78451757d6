// Stand-in for Play Games (not served here): the events of the signed-in player, kept by GameServer.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.EventEntity;
import com.google.android.gms.tasks.Task;
import java.io.IOException;
import java.util.ArrayList;

public class EventsClient
{
	private final GoogleSignInAccount account;

	EventsClient(GoogleSignInAccount account) { this.account = account; }

	public void increment(String eventId, int amount)
	{
		GameServer.add(account.getEmail(), eventId, amount);
	}

	/**
	 * Answers at once from GameServer's tables, whereas Play Games loads from its servers and
	 * completes the task later.
	 */
	public Task<AnnotatedData<EventBuffer>> load(boolean forceReload)
	{
		if (GameServer.unreachable)
			return new Task<>(null, new IOException("Games server unreachable"));
		Player player = new Player(account.getDisplayName());
		ArrayList<EventEntity> events = new ArrayList<>();
		for (String[] e : GameServer.events)
		{
			long count = GameServer.count(account.getEmail(), e[0]);
			events.add(new EventEntity(e[0], e[1], e[2], e[3], player, String.valueOf(count), count));
		}
		return new Task<>(new AnnotatedData<>(new EventBuffer(events)), null);
	}
}
