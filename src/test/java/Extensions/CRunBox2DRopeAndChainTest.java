/*
 * Checks the rope against a real JBox2D world held by the engine object. It covers sprites placed
 * at their bodies less the scroll and given the object's layer, z-order and colour, and the
 * visible and antialias flags turned into sprite options. It also covers sprites following their
 * bodies frame by frame, a pending velocity applied once, the show and effect actions, and
 * destruction with and without the bodies. The helpers data and frame are static so the example
 * class can reuse them.
 */
package Extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Actions.CActExtension;
import RunLoop.CRun;
import Services.CBinaryFile;
import Sprites.CSprite;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import org.jbox2d.dynamics.Body;
import org.junit.Test;

public class CRunBox2DRopeAndChainTest
{
	private final CRun rh = new CRun();
	private final CRunBox2DBase base = new CRunBox2DBase();
	private final CRunBox2DRopeAndChain rope = new CRunBox2DRopeAndChain();
	private List<CSprite> sprites;

	/**
	 * Packs the values as little-endian shorts, the order CBinaryFile reads them in, so data(7, 3,
	 * 9, 20, 1) comes back as identifier 7, three elements, image 9, spacing 20, visible.
	 */
	static CBinaryFile data(int... shorts)
	{
		ByteBuffer b = ByteBuffer.allocate(2 * shorts.length).order(ByteOrder.LITTLE_ENDIAN);
		for (int s : shorts)
			b.putShort((short) s);
		return new CBinaryFile(b.array());
	}

	/** A frame scrolled to (100, 50) with the engine 7 and a rope of three elements of 20 pixels at (400, 200). */
	private CExtension create(int visible, boolean antialias)
	{
		rh.rhWindowX = 100;
		rh.rhWindowY = 50;
		// The engine is registered first so it is already in rhObjects when the rope looks for
		// identifier 7.
		new CExtension(rh, base);
		base.createRunObject(data(7), null, 0);
		CExtension ho = new CExtension(rh, rope);
		ho.hoX = 400;
		ho.hoY = 200;
		ho.ros.rsLayer = 2;
		ho.ros.rsZOrder = 5;
		ho.ros.rsBackColor = 0x00FF00;
		ho.hoOiList.oilAntialias = antialias;
		rope.createRunObject(data(7, 3, 9, 20, visible), null, 0);
		sprites = rh.spriteGen.sprites;
		return ho;
	}

	/** One frame: each object's handleRunObject in turn, as the runtime calls them. */
	static void frame(CRun rh)
	{
		// Objects run in the order they were added, so the engine steps the world before the rope
		// copies the body positions to its sprites.
		for (CExtension o : rh.rhObjects)
			o.ext.handleRunObject();
	}

	@Test
	public void theSpritesAreMadeAtTheirPlaceLessTheScroll()
	{
		create(1, false);
		assertEquals(3, sprites.size());
		for (int n = 0; n < 3; n++)
		{
			CSprite s = sprites.get(n);
			// Element n is centred at 400 + 20n + 10, less the scroll of 100, which gives 310, 330
			// and 350; y is 200 - 50 = 150.
			assertEquals(400 + n * 20 + 10 - 100, s.x);
			assertEquals(150, s.y);
			assertEquals(9, s.image);
			assertEquals(2, s.layer);
			assertEquals(5, s.zOrder);
			assertEquals(0x00FF00, s.color);
			assertEquals(0, s.options);
			assertTrue(s.visible);
		}
	}

	@Test
	public void anInvisibleRopeHidesItsSpritesAndAnAntialiasedObjectAntialiasesThem()
	{
		create(0, true);
		for (CSprite s : sprites)
		{
			// 128 marks a hidden sprite and 0x20000000 an antialiased one, by the sprite
			// generator's option flags.
			assertEquals(128 | 0x20000000, s.options);
			assertFalse(s.visible);
		}
	}

	@Test
	public void eachFrameTheSpritesFollowTheirBodies()
	{
		CExtension ho = create(1, false);
		for (int i = 0; i < 30; i++)
			frame(rh);
		CRunBox2DBase.CPosAndAngle p = new CRunBox2DBase.CPosAndAngle();
		for (CElement e : rope.elements)
		{
			base.rGetBodyPosition(e.m_body, p);
			// rGetBodyPosition gives frame pixels, and each sprite must sit there less the scroll
			// of (100, 50).
			assertEquals(p.x - 100, e.sprite.x);
			assertEquals(p.y - 50, e.sprite.y);
			assertEquals(p.angle, e.sprite.angle, 0f);
		}
		// Gravity must have pulled the free end more than 10 pixels below its starting 150 within
		// 30 steps.
		assertTrue("the rope swings down", sprites.get(2).y > 160);
		// A layer change on the object must reach every sprite at the next handleRunObject.
		ho.ros.rsLayer = 4;
		frame(rh);
		for (CSprite s : sprites)
			assertEquals(4, s.layer);
	}

	@Test
	public void aPendingVelocityMovesTheBodyOnce()
	{
		create(1, false);
		CElement e = rope.elements.get(2);
		Body body = e.m_body;
		float vx = body.getLinearVelocity().x;
		// No world step runs between the two handleRunObject calls, so any change in velocity
		// comes from the rope: it adds 5 once and clears m_addVX, and the second call adds
		// nothing.
		e.m_addVX = 5;
		rope.handleRunObject();
		assertEquals(vx + 5, body.getLinearVelocity().x, 1e-4f);
		assertEquals(0, e.m_addVX, 0f);
		rope.handleRunObject();
		assertEquals(vx + 5, body.getLinearVelocity().x, 1e-4f);
	}

	@Test
	public void showHideAndSetEffectReachEverySprite()
	{
		create(1, false);
		rope.action(CRunBox2DRopeAndChain.ACTSHOW, new CActExtension(0));
		assertTrue(sprites.stream().noneMatch(s -> s.visible));
		rope.action(CRunBox2DRopeAndChain.ACTSHOW, new CActExtension(1));
		assertTrue(sprites.stream().allMatch(s -> s.visible));
		rope.action(CRunBox2DRopeAndChain.ACTSETEFFECT, new CActExtension(3, 128, 1));
		assertTrue(sprites.stream().allMatch(s -> s.effect == 3 && s.effectParam == 128 && s.shader == 1));
	}

	@Test
	public void destroyRemovesTheSpritesAndTheBodies()
	{
		create(1, false);
		int bodies = base.world.getBodyCount();
		rope.destroyRunObject(false);
		assertTrue(sprites.isEmpty());
		// A full destroy removes the three element bodies, while the anchor from rJoin stays.
		assertEquals(bodies - 3, base.world.getBodyCount());
	}

	@Test
	public void aFastDestroyRemovesTheSpritesOnly()
	{
		create(1, false);
		int bodies = base.world.getBodyCount();
		rope.destroyRunObject(true);
		assertTrue(sprites.isEmpty());
		// With bFast the bodies are left to the world, so the body count does not change.
		assertEquals(bodies, base.world.getBodyCount());
	}
}
