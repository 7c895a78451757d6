/*
 * Tests CRunGPGQuests on Robolectric with the games service kept in GameServer's static tables. It
 * covers sign-in at creation, submissions adding to the player's counts, and reads that fill the
 * event list and fire conditions. It also covers out-of-range indexes, read and reset failures
 * with their codes and messages, the condition results, and the inbox result that signs the player
 * out. setUp clears the static tables because they outlive each test, then defines two events, so
 * index 0 is coins and index 1 is jumps.
 */
package Extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Actions.CActExtension;
import Conditions.CCndExtension;
import Expressions.CValue;
import RunLoop.CCreateObjectInfo;
import RunLoop.CRun;
import Runtime.MMFRuntime;
import Services.CBinaryFile;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;
import com.clickteam.special.CTSignInClient;
import com.google.android.gms.games.GameServer;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CRunGPGQuestsTest
{
	private CRunGPGQuests ext;
	private CExtension ho;

	@Before
	public void setUp() throws Exception
	{
		// The activity must be set up first, because that sets MMFRuntime.inst, which the account
		// manager and the sign-in client use.
		Robolectric.buildActivity(MMFRuntime.class).setup();
		GameServer.events.clear();
		GameServer.counts.clear();
		// unreachable is static as well, so a test that set it would otherwise make the reads of
		// later tests fail.
		GameServer.unreachable = false;
		GameServer.define("coins", "Coins", "Coins picked up", "https://img.example/coins.png");
		GameServer.define("jumps", "Jumps", "Jumps made", "https://img.example/jumps.png");
		create("ada@example.com");
	}

	/**
	 * With a name, that Google account is added to the device before creation, so the sign-in that
	 * the tests expect from createRunObject finds it; null leaves the device's accounts as they
	 * are.
	 */
	private void create(String account)
	{
		if (account != null)
			AccountManager.get(MMFRuntime.inst).addAccountExplicitly(new Account(account, "com.google"), null, null);
		ext = new CRunGPGQuests();
		ho = new CExtension(new CRun(), ext);
		ext.createRunObject(new CBinaryFile(new byte[] { 1, 0, 2, 0, 3, 0, 4, 0, 1, 0 }), new CCreateObjectInfo(), 0);
	}

	/**
	 * Parameters are queued before the call, in the order getExpParam will poll them.
	 */
	private CValue exp(int num, int... params)
	{
		for (int p : params)
			ho.expParams.add(new CValue(p));
		return ext.expression(num);
	}

	/**
	 * Reads again before every look-up, so the value reflects the latest submissions or resets.
	 */
	private long readCount(int index)
	{
		ext.action(CRunGPGQuests.ACTREADEVENTS, new CActExtension());
		return exp(CRunGPGQuests.EXPGETEVENTRVALUE, index).getInt();
	}

	/** Runs the action, then its reset task at once (it goes to 127.0.0.1), then the task's result. */
	private void reset(int num, CActExtension act)
	{
		// Runs background tasks inline, so the reset request is sent during the action, and idling
		// the looper then delivers the result posted to the main thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ext.action(num, act);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void createSignsInSilentlyAndClearsTheError()
	{
		assertTrue(CTSignInClient.isSignedIn());
		assertEquals("ada@example.com", CTSignInClient.getInstance().getAccount().getEmail());
		assertNotEquals(0, ext.signin_other_error);
		assertEquals(0, exp(CRunGPGQuests.EXPERRORVALUE).getInt());
		assertEquals("", exp(CRunGPGQuests.EXPERRORSTRING).getString());
	}

	@Test
	public void withNoAccountNothingIsReadOrSubmitted()
	{
		// The account from setUp is removed first; otherwise create would still find it and sign
		// in.
		AccountManager.get(MMFRuntime.inst).removeAccountExplicitly(new Account("ada@example.com", "com.google"));
		create(null);
		assertFalse(CTSignInClient.isSignedIn());
		ext.action(CRunGPGQuests.ACTSUBMITEVENTS, new CActExtension("coins", 2));
		ext.action(CRunGPGQuests.ACTREADEVENTS, new CActExtension());
		assertTrue(ho.firedConditions.isEmpty());
		// Empty counts show that no increment reached the server.
		assertTrue(GameServer.counts.isEmpty());
	}

	@Test
	public void submitAddsToThePlayersCount()
	{
		ext.action(CRunGPGQuests.ACTSUBMITEVENTS, new CActExtension("coins", 3));
		ext.action(CRunGPGQuests.ACTSUBMITEVENTS, new CActExtension("coins", 4));
		// 3 + 4 = 7, because GameServer.add sums the amounts for each player and event.
		assertEquals(7, readCount(0));
	}

	@Test
	public void submitSendsNothingForAnEmptyIdOrAnAmountOfZeroOrLess()
	{
		// An empty id, a zero amount and a negative amount must each leave the server untouched.
		ext.action(CRunGPGQuests.ACTSUBMITEVENTS, new CActExtension("", 3));
		ext.action(CRunGPGQuests.ACTSUBMITEVENTS, new CActExtension("coins", 0));
		ext.action(CRunGPGQuests.ACTSUBMITEVENTS, new CActExtension("coins", -2));
		assertTrue(GameServer.counts.isEmpty());
	}

	@Test
	public void readListsTheEventsAndTheExpressionsGiveThem()
	{
		ext.action(CRunGPGQuests.ACTSUBMITEVENTS, new CActExtension("jumps", 12));
		ext.action(CRunGPGQuests.ACTREADEVENTS, new CActExtension());
		assertEquals(List.of(CRunGPGQuests.CNDEVENTSREAD), ho.firedConditions);
		assertEquals(2, exp(CRunGPGQuests.EXPGETEVENTQTY).getInt());
		assertEquals("jumps", exp(CRunGPGQuests.EXPGETEVENTID, 1).getString());
		assertEquals("Jumps", exp(CRunGPGQuests.EXPGETEVENTNAME, 1).getString());
		assertEquals("Jumps made", exp(CRunGPGQuests.EXPGETEVENTDESC, 1).getString());
		assertEquals("https://img.example/jumps.png", exp(CRunGPGQuests.EXPGETEVENTICON, 1).getString());
		// The player is the display name, which sign-in takes from the part of the e-mail before
		// the @ sign.
		assertEquals("ada", exp(CRunGPGQuests.EXPGETEVENTPLAYER, 1).getString());
		// FVALUE gives the count as a string and RVALUE as a number; coins, never submitted, reads
		// 0.
		assertEquals("12", exp(CRunGPGQuests.EXPGETEVENTFVALUE, 1).getString());
		assertEquals(12, exp(CRunGPGQuests.EXPGETEVENTRVALUE, 1).getInt());
		assertEquals(0, exp(CRunGPGQuests.EXPGETEVENTRVALUE, 0).getInt());
		// Out of range, either side
		assertEquals("", exp(CRunGPGQuests.EXPGETEVENTID, 2).getString());
		assertEquals("", exp(CRunGPGQuests.EXPGETEVENTNAME, -1).getString());
		// Indexes out of range give an empty string or 0 instead of failing.
		assertEquals(0, exp(CRunGPGQuests.EXPGETEVENTRVALUE, 2).getInt());
	}

	@Test
	public void aFailedReadSetsError1002AndFiresOnError()
	{
		// Makes the next load fail, so the read must fire only CNDONERROR and leave the event
		// count at 0.
		GameServer.unreachable = true;
		ext.action(CRunGPGQuests.ACTREADEVENTS, new CActExtension());
		assertEquals(List.of(CRunGPGQuests.CNDONERROR), ho.firedConditions);
		assertEquals(1002, exp(CRunGPGQuests.EXPERRORVALUE).getInt());
		assertEquals("Error when submitting score", exp(CRunGPGQuests.EXPERRORSTRING).getString());
		assertEquals(0, exp(CRunGPGQuests.EXPGETEVENTQTY).getInt());
	}

	@Test
	public void conditionsRaisedAreTrueAndTheOthersFalse()
	{
		// Numbers 0 to 7 are checked, one beyond the seven declared, and that last one must answer
		// false.
		assertEquals(7, ext.getNumberOfConditions());
		boolean[] expected = { true, false, false, false, true, true, true, false };
		for (int n = 0; n < expected.length; n++)
			assertEquals("condition " + n, expected[n], ext.condition(n, new CCndExtension()));
	}

	@Test
	public void resetsBringTheCountsBackToZero() throws Exception
	{
		// Resets go over HTTPS to the management server, whose address startManagement puts in the
		// gpg.management.url setting.
		GameServer.startManagement();
		ext.action(CRunGPGQuests.ACTSUBMITEVENTS, new CActExtension("coins", 5));
		ext.action(CRunGPGQuests.ACTSUBMITEVENTS, new CActExtension("jumps", 6));
		// The padded id must still reset coins, since the server answers 404 for an id it does not
		// know and the read would then not be 0.
		reset(CRunGPGQuests.ACTRESETQUEST, new CActExtension(" coins "));
		assertEquals(0, readCount(0));
		assertEquals(6, readCount(1));
		reset(CRunGPGQuests.ACTRESETALLQUEST, new CActExtension());
		assertEquals(0, readCount(1));
		// Neither reset failed, so CNDONERROR must not have fired.
		assertFalse(ho.firedConditions.contains(CRunGPGQuests.CNDONERROR));
	}

	@Test
	public void aRefusedResetSetsError109AndFiresOnError() throws Exception
	{
		GameServer.startManagement();
		// The server answers 404 for an undefined id, which the test expects to become error 109
		// with the status text in the message.
		reset(CRunGPGQuests.ACTRESETQUEST, new CActExtension("unknown"));
		assertEquals(List.of(CRunGPGQuests.CNDONERROR), ho.firedConditions);
		assertEquals(109, exp(CRunGPGQuests.EXPERRORVALUE).getInt());
		assertEquals("Quest was not reset, cause: Not Found", exp(CRunGPGQuests.EXPERRORSTRING).getString());
	}

	@Test
	public void inboxClosedSignsOutAndTheNextResumeFiresUIClosedOnce()
	{
		// Signing out happens at once, but CNDQUESTUICLOSE waits for the next continueRunObject;
		// the second call shows it is raised only once.
		ext.onActivityResult(1204897, 10001, null);
		assertFalse(CTSignInClient.isSignedIn());
		ext.continueRunObject();
		ext.continueRunObject();
		assertEquals(List.of(CRunGPGQuests.CNDQUESTUICLOSE), ho.firedConditions);
	}
}
