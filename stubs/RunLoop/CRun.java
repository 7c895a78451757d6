// Stand-in for the game runtime: the run header of a frame.
package RunLoop;

import Extensions.CExtension;
import Sprites.CSpriteGen;
import java.util.ArrayList;

public class CRun
{
	public final CSpriteGen spriteGen = new CSpriteGen();
	public int rhWindowX;
	public int rhWindowY;
	public final ArrayList<CExtension> rhObjects = new ArrayList<>();
}
