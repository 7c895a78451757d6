// Stand-in for the game runtime: the object (ho) that the runtime gives an extension.
package Extensions;

import Conditions.CCndExtension;
import Expressions.CValue;
import RunLoop.CRun;
import java.util.ArrayDeque;
import java.util.ArrayList;

public class CExtension
{
	public static class Ros { public short rsLayer; public int rsZOrder; public int rsBackColor; }
	public static class OiList { public boolean oilAntialias; }

	public final CRunExtension ext;
	public final CRun hoAdRunHeader;
	public final Ros ros = new Ros();
	public final OiList hoOiList = new OiList();
	public int hoX;
	public int hoY;
	/** The parameters the runtime evaluated for the expression being called, in order. */
	public final ArrayDeque<CValue> expParams = new ArrayDeque<>();
	/** The conditions raised by pushEvent that were true, in order. */
	public final ArrayList<Integer> firedConditions = new ArrayList<>();

	/** Puts the extension in the frame of rh, as the runtime does before createRunObject. */
	public CExtension(CRun rh, CRunExtension ext)
	{
		this.ext = ext;
		hoAdRunHeader = rh;
		ext.ho = this;
		ext.rh = rh;
		rh.rhObjects.add(this);
	}

	public void pushEvent(int code, int param)
	{
		if (ext.condition(code, new CCndExtension()))
			firedConditions.add(code);
	}

	public CValue getExpParam()
	{
		return expParams.poll();
	}
}
