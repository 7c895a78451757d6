/*
 * Prints what the rope builds rather than asserting it. An engine with identifier 1 and a rope of
 * four 25-pixel elements go into a frame scrolled by 50. Sixty frames run, and the sprites are
 * printed every twentieth frame, then after hiding, an effect and a layer change, and last after a
 * full destroy.
 */
package Extensions;

import Actions.CActExtension;
import RunLoop.CRun;
import Sprites.CSprite;
import org.junit.Test;

/** The runtime's part for a rope of four elements hanging from (300, 100) in a frame scrolled to (50, 0). */
public class CRunBox2DRopeAndChainExample
{
	private final CRun rh = new CRun();

	private void print(String what)
	{
		System.out.println(what + ":");
		for (CSprite s : rh.spriteGen.sprites)
			System.out.printf("  sprite at (%d, %d) angle %.1f layer %d %s effect %d%n", s.x, s.y, s.angle, s.layer, s.visible ? "shown" : "hidden", s.effect);
	}

	@Test
	public void run()
	{
		rh.rhWindowX = 50;
		CRunBox2DBase base = new CRunBox2DBase();
		new CExtension(rh, base);
		// The engine goes into rh.rhObjects before the rope is created, because the rope's
		// createRunObject finds it there by matching identifier 1.
		base.createRunObject(CRunBox2DRopeAndChainTest.data(1), null, 0);
		CRunBox2DRopeAndChain rope = new CRunBox2DRopeAndChain();
		CExtension ho = new CExtension(rh, rope);
		ho.hoX = 300;
		ho.hoY = 100;
		// Read as identifier 1, four elements, image 1, spacing 25 and visible, so element n is
		// centred at 300 + 25n + 12, and the first sprite starts at 312 - 50 = 262.
		rope.createRunObject(CRunBox2DRopeAndChainTest.data(1, 4, 1, 25, 1), null, 0);
		print("built");
		for (int frame = 1; frame <= 60; frame++)
		{
			CRunBox2DRopeAndChainTest.frame(rh);
			if (frame % 20 == 0)
				print("frame " + frame);
		}
		rope.action(CRunBox2DRopeAndChain.ACTSHOW, new CActExtension(0));
		rope.action(CRunBox2DRopeAndChain.ACTSETEFFECT, new CActExtension(2, 64, 0));
		ho.ros.rsLayer = 1;
		rope.handleRunObject();
		print("hidden, effect 2, layer 1");
		rope.destroyRunObject(false);
		// The count leaves out one body, the anchor that rJoin made for the first element, which a
		// destroy does not remove.
		print("destroyed (" + (base.world.getBodyCount() - 1) + " bodies left beside the anchor)");
	}
}
