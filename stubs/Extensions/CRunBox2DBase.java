// Stand-in for the runtime's physics engine object (not here): one JBox2D world for the frame.
package Extensions;

import RunLoop.CCreateObjectInfo;
import Services.CBinaryFile;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.joints.RevoluteJointDef;

public class CRunBox2DBase extends CRunExtension
{
	public static class CPosAndAngle { public int x; public int y; public float angle; }

	/** Pixels in one metre; the world's y grows down the screen, as the gravity does. */
	static final float SCALE = 30f;
	public int identifier;
	public final World world = new World(new Vec2(0, 10f));

	@Override public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version)
	{
		identifier = file.readShort();
		return false;
	}

	/** One fixed step a frame. */
	@Override public int handleRunObject()
	{
		world.step(1f / 60f, 8, 3);
		return 0;
	}

	/** A dynamic round body of the given diameter, at a place in pixels. */
	public Body rCreateBody(int x, int y, int size)
	{
		BodyDef def = new BodyDef();
		def.type = BodyType.DYNAMIC;
		def.position.set(x / SCALE, y / SCALE);
		Body body = world.createBody(def);
		CircleShape shape = new CircleShape();
		shape.m_radius = size / 2f / SCALE;
		body.createFixture(shape, 1f);
		return body;
	}

	/** Joins b to a (to the world itself when a is null) by a revolute joint at a place in pixels. */
	public void rJoin(Body a, Body b, int x, int y)
	{
		RevoluteJointDef def = new RevoluteJointDef();
		def.initialize(a != null ? a : world.createBody(new BodyDef()), b, new Vec2(x / SCALE, y / SCALE));
		world.createJoint(def);
	}

	public void rBodyAddVelocity(Body body, float vx, float vy)
	{
		body.setLinearVelocity(body.getLinearVelocity().add(new Vec2(vx, vy)));
	}

	/** The body's place in pixels, and its angle in degrees, counter-clockwise on the screen. */
	public void rGetBodyPosition(Body body, CPosAndAngle p)
	{
		p.x = Math.round(body.getPosition().x * SCALE);
		p.y = Math.round(body.getPosition().y * SCALE);
		p.angle = (float) -Math.toDegrees(body.getAngle());
	}

	public void rDestroyBody(Body body)
	{
		world.destroyBody(body);
	}
}
