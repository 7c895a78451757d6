/*
 * Walks CRunGPGQuests through a session against GameServer's in-process tables. A Google account
 * is added so creation can sign in, three events are defined, the management server is started,
 * and background tasks are made to run at once. Each step is then followed by a read, and the
 * fired conditions, the error value and every event's fields are printed.
 */
package Extensions;

import static org.robolectric.Shadows.shadowOf;

import Actions.CActExtension;
import Expressions.CValue;
import RunLoop.CCreateObjectInfo;
import RunLoop.CRun;
import Runtime.MMFRuntime;
import Services.CBinaryFile;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;
import com.google.android.gms.games.GameServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The runtime's part for CRunGPGQuests: submit, read, reset one event, reset all, printing the counts. */
@RunWith(RobolectricTestRunner.class)
public class CRunGPGQuestsExample
{
	private CRunGPGQuests ext;
	private CExtension ho;

	private void run(String what, int num, Object... params)
	{
		// Idling the main looper after the action delivers any result posted to the main thread
		// before the read that follows.
		ext.action(num, new CActExtension(params));
		shadowOf(Looper.getMainLooper()).idle();
		ext.action(CRunGPGQuests.ACTREADEVENTS, new CActExtension());
		System.out.println("after " + what + ": conditions fired " + ho.firedConditions + ", error " + ext.expression(CRunGPGQuests.EXPERRORVALUE).getInt());
		// Cleared so that each step prints only the conditions it fired.
		ho.firedConditions.clear();
		int count = ext.expression(CRunGPGQuests.EXPGETEVENTQTY).getInt();
		for (int i = 0; i < count; i++)
		{
			StringBuilder line = new StringBuilder("  ");
			// Each expression from EXPGETEVENTID to EXPGETEVENTFVALUE takes the event index as its
			// one parameter, queued in expParams for getExpParam to poll. The loop relies on those
			// constants being consecutive.
			for (int exp = CRunGPGQuests.EXPGETEVENTID; exp <= CRunGPGQuests.EXPGETEVENTFVALUE; exp++)
			{
				ho.expParams.add(new CValue(i));
				line.append(ext.expression(exp).getString()).append(" | ");
			}
			System.out.println(line);
		}
	}

	@Test
	public void run() throws Exception
	{
		Robolectric.buildActivity(MMFRuntime.class).setup();
		AccountManager.get(MMFRuntime.inst).addAccountExplicitly(new Account("ada@example.com", "com.google"), null, null);
		GameServer.define("coins", "Coins", "Coins picked up", "https://img.example/coins.png");
		GameServer.define("jumps", "Jumps", "Jumps made", "https://img.example/jumps.png");
		GameServer.define("levels", "Levels", "Levels finished", "https://img.example/levels.png");
		GameServer.startManagement();
		// Background tasks then run on the calling thread, so a reset's request is made inside the
		// action.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		ext = new CRunGPGQuests();
		ho = new CExtension(new CRun(), ext);
		ext.createRunObject(new CBinaryFile(new byte[10]), new CCreateObjectInfo(), 0);
		// No read follows this first submission, so the next printout shows both counts: 30 coins
		// and 4 jumps.
		ext.action(CRunGPGQuests.ACTSUBMITEVENTS, new CActExtension("coins", 30));
		run("submitting 30 coins and 4 jumps", CRunGPGQuests.ACTSUBMITEVENTS, "jumps", 4);
		run("resetting coins", CRunGPGQuests.ACTRESETQUEST, "coins");
		run("resetting all", CRunGPGQuests.ACTRESETALLQUEST);
	}
}
