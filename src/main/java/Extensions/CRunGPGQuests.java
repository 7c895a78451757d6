/*
 * Runtime extension that maps numbered actions, conditions and expressions to private handlers for
 * game events and quests on Google Play Games. At creation it gets the sign-in client by
 * reflection and starts a silent sign-in. Reading events loads them asynchronously into a sparse
 * array keyed by position from 0, then raises the events-read condition, and the event expressions
 * read from that array by index. Reset actions post to a management endpoint on a background task
 * with an OAuth token. The failure paths share Error and szError and raise the error condition.
 */
package Extensions;

import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import RunLoop.CCreateObjectInfo;

import Runtime.Log;
import Runtime.MMFRuntime;

import Services.CBinaryFile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.clickteam.special.CTSignInClient;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.EventEntity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class CRunGPGQuests extends CRunExtension {
    /** Flags */
    private int wFlags;
    /**
     * Request code from the last onActivityResult; continueRunObject checks it and then sets it
     * back to 0.
     */
    private int returnRunCode;
    /**
     * Count from the last successful load, and 0 until one succeeds.
     */
    private int eventsQty;

    // Various
    //-----------
    final static private int INBOXCLOSED = 1204897;
    // Actions
    // -------------
    final static public int ACTREADEVENTS = 0;
    final static public int ACTSUBMITEVENTS = 1;
    final static public int ACTREADQUESTS = 2;
    final static public int ACTSHOWQUESTS = 3;
    final static public int ACTSHOWQUEST = 4;
    final static public int ACTACCEPTQUEST = 5;
    final static public int ACTCLAIMQUEST = 6;
    final static public int ACTRESETQUEST = 7;
    final static public int ACTRESETALLQUEST = 8;
    // Events
    // ----------------
    final static public int CNDEVENTSREAD = 0;
    final static public int CNDQUESTSREAD = 1;
    final static public int CNDQUESTACCEPTED = 2;
    final static public int CNDQUESTFINISHED = 3;
    final static public int CNDQUESTUICLOSE = 4;
    final static public int CNDDATAREWARD = 5;
    final static public int CNDONERROR = 6;
    final static public int CND_LAST = 7;
    // Expressions
    // -----------------
    final static public int EXPERRORVALUE = 0;
    final static public int EXPERRORSTRING = 1;
    final static public int EXPGETQUESTQTY = 2;
    final static public int EXPGETQUESTID = 3;
    final static public int EXPGETQUESTNAME = 4;
    final static public int EXPGETQUESTDESC = 5;
    final static public int EXPGETQUESTICON = 6;
    final static public int EXPGETQUESTBANNER = 7;
    final static public int EXPGETQUESTSTATE = 8;
    final static public int EXPGETQUESTCURRENT = 9;
    final static public int EXPGETQUESTTARGET = 10;
    final static public int EXPGETQUESTENDS = 11;
    final static public int EXPGETQUESTSTARTTIME = 12;
    final static public int EXPGETQUESTACCEPTTIME = 13;
    final static public int EXPGETQUESTUPDATETIME = 14; 
    final static public int EXPGETQUESTENDTIME = 15;
    final static public int EXPREWDATA = 16; 
    final static public int EXPGETEVENTQTY = 17;
	final static public int EXPGETEVENTID = 18;
	final static public int EXPGETEVENTNAME = 19;
	final static public int EXPGETEVENTDESC = 20;
	final static public int EXPGETEVENTICON = 21;
	final static public int EXPGETEVENTPLAYER = 22;
	final static public int EXPGETEVENTFVALUE = 23;
	final static public int EXPGETEVENTRVALUE = 24;
	final static public int EXPGETLASTQUESTID = 25;
	// flags
	final static public int CLAIM_AUTO = 1;
	// Local Variables
    // ------------
    private boolean appEndOn;
    /**
     * Error code and message, set by the failure callbacks (1002 when loading events fails, 109
     * when a reset fails) and read by the error expressions.
     */
    private int Error;
    /**
     * One CValue is reused by every expression, so each call overwrites the previous result.
     */
    private final CValue expRet;
    private String szError; 
    private GoogleSignInAccount mSignedInAccount = null;    
    private final Activity activity;
    private EventsClient mEventsClient;
    private CTSignInClient mCTSignInClient;
    /**
     * Filled by loadAndListEvents with keys 0..n-1 in buffer order, so a position index is also
     * the key.
     */
    private SparseArray<EventEntity> events;
    private final boolean regListener;
    private final String reward = "";
    int signin_other_error;
    public CRunGPGQuests()
    {
    	signin_other_error = MMFRuntime.inst.getStringResourceByName("signin_other_error");
        this.expRet = new CValue();
        this.regListener = false;
        this.appEndOn = false;
        this.activity = MMFRuntime.inst;
    }

    /**
     * Finds the class by name and calls its static getInstance through reflection. Any failure is
     * logged and gives null, so callers must check mCTSignInClient for null.
     */
    CTSignInClient instanceCTSignInClient()
	{
    	CTSignInClient mCTSignIn = null;
        try {
        	Class<?> myClass = Class.forName("com.clickteam.special.CTSignInClient");
        	if(myClass!=null) mCTSignIn = (CTSignInClient) myClass.getDeclaredMethod("getInstance").invoke(null);
        } catch (Exception e) {
        	Log.Log(e.getMessage());
        }
        return mCTSignIn;
	}        

    // 0x400 is the auto-end-application option bit
    private void RestoreAutoEnd()
    {
        // Sets the bit again only if SuspendAutoEnd cleared it, so an option the application never
        // had is not switched on.
        if (this.appEndOn)
        {
            this.appEndOn = false;
            MMFRuntime.inst.app.hdr2Options |= 0x400;
        }
    }

    private void SuspendAutoEnd()
    {
        // Returns early when already suspended, when there is no application, or when the bit is
        // already off. A second call therefore cannot overwrite the saved state.
        if (this.appEndOn)
            return;
        
        if ((MMFRuntime.inst.app == null) || (MMFRuntime.inst.app.hdr2Options & 0x400) == 0)
            return;
        
        this.appEndOn = true;
        MMFRuntime.inst.app.hdr2Options &= ~0x400;
    }

    @Override public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version)
    {
        // Lecture des champs specifiques a l'objet
		file.readShort();
		file.readShort();
		file.readShort();
		file.readShort();
		// The first four shorts of the object data are skipped, and the fifth holds the flags,
		// such as CLAIM_AUTO.
		wFlags = file.readShort();
		
		if (mCTSignInClient==null)
			mCTSignInClient = instanceCTSignInClient();
		// Sign-in starts silently here, so later actions may find the client still signed out.
		if (mCTSignInClient!=null)
			mCTSignInClient.signInSilently();
        // The map is created only when it is missing, so an existing one is kept.
        if (events == null)
        	events = new SparseArray<>();
        szError = "";
    	Error = 0;
        return false;
    }
    @Override
    public int getNumberOfConditions()
    {
        return CND_LAST;
    }
    @Override
    public void destroyRunObject(boolean bFast)
    {
    	events = null;
    }
    @Override
    public void pauseRunObject()
    {
    }
    @Override
    public void continueRunObject()
    {
        // Raises the UI-closed condition at most once for each activity result, because the code
        // is cleared afterwards.
        if (returnRunCode == INBOXCLOSED)
        	this.ho.pushEvent(CNDQUESTUICLOSE, 0);
        returnRunCode = 0;
    }
    @Override
    public int handleRunObject()
    {
    	return 2;
    }
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // The request code is stored for every result, not only the quest UI one.
        returnRunCode = requestCode;
        if (requestCode == INBOXCLOSED)
        {
        	// Response 10001 signs the player out through the UI, and 10002 is only logged.
        	if (responseCode == 10001)
        		this.mCTSignInClient.signOutByUI();
            else if (responseCode == 10002)
            	Log.Log("error ...");
        }
        // Runs for every result, so any suspended auto-end option comes back when an activity
        // returns.
        this.RestoreAutoEnd();
    } 
	/**
	 * Gets the account from the sign-in client on every call and builds a new EventsClient for it.
	 * Returns false, changing nothing, when no account is signed in.
	 */
	private boolean fillAccount() {	    
        if (this.mCTSignInClient.getAccount() != null)
        {
		    this.mSignedInAccount = this.mCTSignInClient.getAccount();
			this.mEventsClient = Games.getEventsClient(this.activity, this.mSignedInAccount);
	        return true;
        }
        return false;
	}
    /**
     * Maps a condition number to its handler, and numbers outside 0..6 give false.
     */
    @Override
    public boolean condition(int num, CCndExtension cnd)
    {
    	// Appelle la fonction appropriee
        switch(num)
        {
        	case CNDEVENTSREAD:
        		return cndEventsRead(cnd);
        	case CNDQUESTSREAD:
        		return cndQuestsRead(cnd);
        	case CNDQUESTACCEPTED:
        		return cndQuestAccepted(cnd);
        	case CNDQUESTFINISHED:
        		return cndQuestFinished(cnd);
        	case CNDQUESTUICLOSE:
        		return cndQuestUIClosed(cnd);
        	case CNDDATAREWARD:
        		return cndDataReward(cnd);
        	case CNDONERROR:
        		return cndOnError(cnd);
        }
        return false;
    }
    /**
     * Maps an action number to its handler, and unknown numbers do nothing.
     */
    @Override
    public void action(int num, CActExtension act)
    {
        // Appelle la fonction appropriee
        switch(num)
        {
	        case ACTREADEVENTS:
	        	actReadEvents(act);
	            break;
	        case ACTSUBMITEVENTS:
	        	actSubmitEvents(act);
	        	break;
	        case ACTREADQUESTS:
	        	actReadQuests(act);
	            break;
	        case ACTSHOWQUESTS:
	        	actShowQuests(act);
	            break;
	        case ACTSHOWQUEST:
	        	actShowQuest(act);
	            break;
	        case ACTACCEPTQUEST:
	        	actAcceptQuest(act);
	            break;
	        case ACTCLAIMQUEST:
	        	actClaimQuest(act);
	            break;
	        case ACTRESETQUEST:    
	        	actResetQuest(act);
	            break;
	        case ACTRESETALLQUEST:
	        	actResetAllQuest(act);
	        	break;
        }
    }
    /**
     * Maps an expression number to its handler, and unknown numbers return null.
     */
    @Override
    public CValue expression(int num)
    {
        // Appelle la fonction appropriee
        switch (num)
        {
	        case EXPERRORVALUE:     
	        	return expErrorValue();
	        case EXPERRORSTRING:    
	        	return expErrorString();
	        case EXPGETQUESTQTY:    
	        	return expGetQuestQty();
	        case EXPGETQUESTID:     
	        	return expGetQuestID();
	        case EXPGETQUESTNAME:
	            return expGetQuestName();
	        case EXPGETQUESTDESC:
	            return expGetQuestDesc();
	        case EXPGETQUESTICON:
	            return expGetQuestIcon(); 
	        case EXPGETQUESTBANNER:
	            return expGetQuestBanner();
	        case EXPGETQUESTSTATE:
	            return expGetQuestState();
	        case EXPGETQUESTCURRENT:
	            return expGetQuestCurrent();
	        case EXPGETQUESTTARGET: 
	            return expGetQuestTarget();
	        case EXPGETQUESTENDS:    
	            return expGetQuestEndS();
	        case EXPGETQUESTSTARTTIME:
	        	return expGetQuestStartTime();
	        case EXPGETQUESTACCEPTTIME:
	            return expGetQuestAcceptTime(); 
	        case EXPGETQUESTUPDATETIME:
	            return expGetQuestUpdateTime(); 
	        case EXPGETQUESTENDTIME:
	        	return expGetQuestEndTime();
	        case EXPREWDATA:
	            return expRewardData();
	        case EXPGETEVENTQTY:
	            return expGetEventQty();
	        case EXPGETEVENTID:
	            return expGetEventID();
	        case EXPGETEVENTNAME:
	            return expGetEventName();
	        case EXPGETEVENTDESC:
	            return expGetEventDesc();
	        case EXPGETEVENTICON:
	            return expGetEventIcon(); 
	        case EXPGETEVENTPLAYER:
	            return expGetEventPlayer();
	        case EXPGETEVENTFVALUE:
	            return expGetEventFValue(); 
	        case EXPGETEVENTRVALUE:
	            return expGetEventRValue();
	        case EXPGETLASTQUESTID:
	        	return expGetLastQuestID();
        }
        return null;
    }
    
    private void actReadEvents(CActExtension act) {
        // Uses the static isSignedIn check. The load is asynchronous, so results arrive later
        // through the CNDEVENTSREAD condition rather than when this returns.
        if (this.mCTSignInClient != null && CTSignInClient.isSignedIn()) {
            if (this.fillAccount() == false)
            	return;
            if (this.mEventsClient != null)	                	
            	this.loadAndListEvents();
        }
    }

    private void actSubmitEvents(CActExtension act)
    {
    	// Parameter 0 is the event id and parameter 1 is the amount to add.
    	String szID = act.getParamExpString(rh, 0);
       	int delta = act.getParamExpression(rh, 1);
       	
    	// This action checks isConnected on the instance, unlike the read action.
    	if (this.mCTSignInClient != null && this.mCTSignInClient.isConnected()) {
    		// An empty id or a delta of 0 or less sends nothing; for example, delta 0 is ignored.
    		if (szID.length() > 0 && delta > 0) {
                if (this.fillAccount() == false)
                	return;
            	if (this.mEventsClient != null)
            		this.mEventsClient.increment(szID, delta); //EventId, IncrementAmount       
        	} 
    	}
    }

    private void actReadQuests(CActExtension act)
    {
    	act.getParamExpression(rh, 0);
    }

    private void actShowQuests(CActExtension act)
    {
    	act.getParamExpression(rh, 0);
    }

    private void actShowQuest(CActExtension act)
    {
    	act.getParamExpString(rh, 0);
    }
    private void actAcceptQuest(CActExtension act)
    {
        act.getParamExpString(rh, 0);
    }
    
    private void actClaimQuest(CActExtension act)
    {
    	act.getParamExpString(rh, 0);
    }
    
    private void actResetQuest(CActExtension act)
    {
    	// The id given is trimmed later and used in the reset URL.
    	resetQuests(act.getParamExpString(rh, 0));
    }
    
    private void actResetAllQuest(CActExtension act)
    {
    	// An empty id makes ResetterTask post to the reset URL that has no event id.
    	resetQuests("");
    }

    // Conditions
    // -------------------------------------------------
    
    private boolean cndEventsRead(CCndExtension cnd)
	{
		// Always true; CNDEVENTSREAD is pushed only by the success path of loadAndListEvents.
		return true;
	}
	
	private boolean cndQuestsRead(CCndExtension cnd)
	{
		return false;
	}

    private boolean cndQuestAccepted(CCndExtension cnd)
    {
    	return false;
    }
    
    private boolean cndQuestFinished(CCndExtension cnd)
    {
        return false;
    }
    
    private boolean cndQuestUIClosed(CCndExtension cnd)
    {
    	// Always true; this condition is pushed only by continueRunObject after the quest UI
    	// request returns.
    	return true;
    }
    
    private boolean cndDataReward(CCndExtension cnd)
    {
    	return true;
    }
    
    private boolean cndOnError(CCndExtension cnd)
	{
    	// Always true; CNDONERROR is pushed only by the two failure paths, after Error and szError
    	// are set.
    	return true;
	}
    // Expressions
    // -------------------------------------------------
    private boolean checkAccountsPermission()
    {
        // resetQuests requires this manifest permission before it asks for an account token.
        return MMFRuntime.inst.hasManifestPermission("android.permission.GET_ACCOUNTS");
    }
    
    private CValue expErrorValue()
    {
        expRet.forceInt(Error);
        return expRet;
    }
    
    private CValue expErrorString()
    {
        expRet.forceString("");
        // A null message comes back as an empty string.
        if(szError != null)
        	expRet.forceString(szError);
        return expRet;
    }
    
    private CValue expGetQuestQty()
    {
        expRet.forceInt(0);
        return expRet;
    }

    private CValue expGetQuestID()
    {
        ho.getExpParam().getInt();
        expRet.forceString("");
        return expRet;
    }

    private CValue expGetQuestName()
    {
        ho.getExpParam().getInt();
        expRet.forceString("");
        return expRet;
    }

    private CValue expGetQuestDesc()
    {
        ho.getExpParam().getInt();
        expRet.forceString("");
       return expRet;
    }

    private CValue expGetQuestIcon()
    {
        ho.getExpParam().getInt();
        expRet.forceString("");
        return expRet;
    }

    private CValue expGetQuestBanner()
    {
        ho.getExpParam().getInt();
        expRet.forceString("");
        return expRet;
    }

    private CValue expGetQuestState()
    {
        ho.getExpParam().getInt();
        expRet.forceInt(0);
        return expRet;
    }

    private CValue expGetQuestCurrent()
    {
        ho.getExpParam().getInt();
        expRet.forceInt(0);
        return expRet;
    }

    private CValue expGetQuestTarget()
    {
        ho.getExpParam().getInt();
        expRet.forceInt(0);
        return expRet;
    }

    private CValue expGetQuestEndS()
    {
        ho.getExpParam().getInt();
    	expRet.forceInt(0);
        return expRet;
    }

    private CValue expGetQuestStartTime()
    {
        ho.getExpParam().getInt();
        expRet.forceString("");
        return expRet;
    }

    private CValue expGetQuestAcceptTime()
    {
        ho.getExpParam().getInt();
       	expRet.forceString("");
        return expRet;
    }

    private CValue expGetQuestUpdateTime()
    {
        ho.getExpParam().getInt();
        expRet.forceString("");
        return expRet;
    }

    private CValue expGetQuestEndTime()
    {
        ho.getExpParam().getInt();
        expRet.forceString("");
        return expRet;
    }
    private CValue expRewardData()
    {
        expRet.forceString(reward);
        return expRet;
    }

    private CValue expGetEventQty()
    {
        // Matches events.size() after a successful load, since both come from the same buffer
        // count.
        expRet.forceInt(eventsQty);
        return expRet;
    }

    private CValue expGetEventID()
    {
    	int it = this.ho.getExpParam().getInt();
        expRet.forceString("");       
        // The index must be within 0..size-1; with 3 events loaded, index 3 or -1 returns "".
        if(this.events.size() > it && it >=0)
        {
        	String id = this.events.get(it).getEventId();
        	if(id!=null)
        		expRet.forceString(id);
        }
        return expRet;
    }

    private CValue expGetEventName()
    {
    	int it = this.ho.getExpParam().getInt();
        expRet.forceString("");       
        if(this.events.size() > it && it >=0)
        {
        	String name = this.events.get(it).getName();
        	if(name!=null)
        		expRet.forceString(name);
        }
        return expRet;
    }

    private CValue expGetEventDesc()
    {
    	int it = this.ho.getExpParam().getInt();
        expRet.forceString("");       
        if(this.events.size() > it && it >=0)
        {
        	String desc = this.events.get(it).getDescription();
        	if(desc!=null)
        		expRet.forceString(desc);
        }
       return expRet;
    }

    private CValue expGetEventIcon()
    {
    	int it = this.ho.getExpParam().getInt();
        expRet.forceString("");       
        if(this.events.size() > it && it >=0)
        {
        	String icon = this.events.get(it).getIconImageUrl();
        	if(icon!=null)
        		expRet.forceString(icon);
        }
       return expRet;
    }

	private CValue expGetEventPlayer()
    {
    	int it = this.ho.getExpParam().getInt();
        expRet.forceString("");       
        if(this.events.size() > it && it >=0)
        {
        	// The name is taken from the player attached to the stored event.
        	String playerName = this.events.get(it).getPlayer().getDisplayName();
        	if(playerName!=null)
        		expRet.forceString(playerName);
        }
       return expRet;
    }

    private CValue expGetEventFValue()
    {
    	int it = this.ho.getExpParam().getInt();
        expRet.forceString("");       
        if(this.events.size() > it && it >=0)
        {
        	String fval = this.events.get(it).getFormattedValue();
        	if(fval!=null)
        		expRet.forceString(fval);
        }
       return expRet;
    }

    private CValue expGetEventRValue()
    {
    	int it = this.ho.getExpParam().getInt();
        // Defaults to 0 when the index is out of range.
        expRet.forceInt(0);       
        if(this.events.size() > it && it >=0)
        {
        	// getValue returns a long, which is cast to int here.
        	int rval = (int)this.events.get(it).getValue();
        	expRet.forceInt(rval);
        }
       return expRet;
    }

    private CValue expGetLastQuestID()
    {
        expRet.forceString("");
        return expRet;
    }

    public void loadAndListEvents() {
    	// load(true) asks for a fresh load. Both listeners are tied to the activity, so they run
    	// on its thread.
    	this.mEventsClient.load(true)
				.addOnSuccessListener(activity,
						new OnSuccessListener<AnnotatedData<EventBuffer>>() {
							@Override
							public void onSuccess(AnnotatedData<EventBuffer> eventBufferAnnotatedData) {
								// A null result or empty data leaves the previous list and count
								// unchanged, and no condition is raised.
								if (eventBufferAnnotatedData != null && eventBufferAnnotatedData.get() != null) {
                                    EventBuffer eventBuffer = eventBufferAnnotatedData.get();
                                    eventsQty = eventBuffer.getCount();
                                    if (events==null)
                                    	events = new SparseArray<>();
                                    // Clearing before refilling drops entries from an earlier,
                                    // longer load.
                                    events.clear();
									for (int i = 0; i < eventBuffer.getCount(); ++i) {
                                        // Each entry becomes an EventEntity while the buffer is
                                        // still open, because the buffer is released after the
                                        // loop.
                                        EventEntity entity = new EventEntity(eventBuffer.get(i));
                                        events.put(i, entity);
                                    }
                                    eventBuffer.release();
									ho.pushEvent(CNDEVENTSREAD, 0);
                                }
                            }
                        }).addOnFailureListener(activity, new OnFailureListener() {
							@Override
							public void onFailure(Exception e) {
                                    	// On failure the stored events are left as they were, and
                                    	// only the error fields and condition change.
                                    	Error = 1002;
                                        szError = "Error when submitting score";
                                        ho.pushEvent(CNDONERROR, 0);
                            }
                        }
                );
    }

    /**
     * Runs the reset request off the main thread, because getting a token and opening a connection
     * both block. The result string is empty on success and holds a status or exception text
     * otherwise.
     */
    private class ResetterTask extends AsyncTask<Void, Void, String> {

        public String mAccountName;
        public String mId;
        public Context mContext;
        public String mScope;

        public ResetterTask(Context con, String name, String sc, String Id) {
            mContext = con;
            mAccountName = name;
            mId = Id;
            mScope = sc;
        }

        @Override
        protected String doInBackground(Void... params) {
            String Status = "";
            String token;
            try {
                // The token is requested for the account email and scope passed in by resetQuests.
                token = GoogleAuthUtil.getToken(mContext,
                        mAccountName, mScope);
                URL url;
                // The base URL can be overridden by the gpg.management.url system property and
                // falls back to the default shown.
                String base = System.getProperty("gpg.management.url", "https://www.googleapis.com/games/v1management/");
                // A non-empty id resets one event at events/<id>/reset, trimmed; an empty id posts
                // to events/reset.
                if (mId.length() > 0)
                    url = new URL(base + "events/" + mId.trim() + "/reset");
                else
                    url = new URL(base + "events/reset");
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // The token is sent as a request header named access_token.
                conn.setRequestProperty("access_token", token);

                int serverCode = conn.getResponseCode();
                Status = conn.getResponseMessage();
                Log.Log("server respond: " + serverCode + " and response block: " + Status);
                // Only 200 counts as success and returns an empty status.
                if(serverCode  == 200) {
                    Log.Log("Reset quest(s) done");
                    return "";
                } else if (serverCode == 401) {
                    // On 401 the cached token is invalidated so the next attempt fetches a new
                    // one. The response message is still returned as a failure.
                    GoogleAuthUtil.invalidateToken(mContext, token);
                    Log.Log("Invalid Token try again");
                }
            } catch (Exception e) {
                Log.Log("Failed to reset: " + e.getMessage());
                // Any exception, including token errors, becomes the status text reported to the
                // game.
                Status = e.toString();
            }
            return Status;
        }

        @Override
        protected void onPostExecute(String Status) {
            // onPostExecute runs on the main thread, so setting the error fields and pushing the
            // condition happen there; a non-empty status means failure.
            if (Status.length() > 0) {
                Log.Log("Quest was not reset, try again.");
                Error = 109;
                szError = "Quest was not reset, cause: " + Status;
                ho.pushEvent(CNDONERROR, 0);
            }
        }
    }

    public void resetQuests(String Id) {
        // Does nothing, and raises no error, unless the client exists, is signed in, an account is
        // filled and the GET_ACCOUNTS permission is declared. The account fill is needed first
        // because the email comes from mSignedInAccount.
        if (this.mCTSignInClient != null && CTSignInClient.isSignedIn() && this.fillAccount() && checkAccountsPermission())
            new ResetterTask(activity, mSignedInAccount.getEmail(), "oauth2:https://www.googleapis.com/auth/games", Id).execute();
    }
}
