package Extensions;

import Actions.CActExtension;

import RunLoop.CCreateObjectInfo;

import Services.CBinaryFile;

import java.util.ArrayList;

/**
 * A rope or chain: a line of CElements, each a sprite following its body in the physics engine
 * object (CRunBox2DBase) of the same identifier.
 */
public class CRunBox2DRopeAndChain extends CRunExtension
{
	// Actions
	// -------------
	final static public int ACTSHOW = 0;
	final static public int ACTSETEFFECT = 1;

	public int identifier;
	public CRunBox2DBase base;
	public final CRunBox2DBase.CPosAndAngle posAndAngle = new CRunBox2DBase.CPosAndAngle();
	final ArrayList<CElement> elements = new ArrayList<>();

	@Override public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version)
	{
		// Data: engine identifier, number of elements, element image, spacing in pixels, visible
		identifier = file.readShort();
		int number = file.readShort();
		short image = file.readShort();
		int spacing = file.readShort();
		boolean bVisible = file.readShort() != 0;
		for (CExtension o : rh.rhObjects)
			if (o.ext instanceof CRunBox2DBase && ((CRunBox2DBase)o.ext).identifier == identifier)
				base = (CRunBox2DBase)o.ext;
		if (base == null)
			return false;
		// Element n spans from hoX + n * spacing to the next one, the first hanging from the object.
		for (int n = 0; n < number; n++)
		{
			CElement e = new CElement(this, image, n, ho.hoX + n * spacing + spacing / 2, ho.hoY, bVisible);
			e.m_body = base.rCreateBody(e.x, e.y, spacing);
			base.rJoin(n == 0 ? null : elements.get(n - 1).m_body, e.m_body, ho.hoX + n * spacing, ho.hoY);
			elements.add(e);
		}
		return false;
	}

	@Override public int handleRunObject()
	{
		for (CElement e : elements)
			e.setPosition();
		return 0;
	}

	@Override public void action(int num, CActExtension act)
	{
		switch (num)
		{
			case ACTSHOW:
				boolean bShow = act.getParamExpression(rh, 0) != 0;
				for (CElement e : elements)
					e.show(bShow);
				break;
			case ACTSETEFFECT:
				int effect = act.getParamExpression(rh, 0);
				int effectParm = act.getParamExpression(rh, 1);
				int shader = act.getParamExpression(rh, 2);
				for (CElement e : elements)
					e.setEffect(effect, effectParm, shader);
				break;
		}
	}

	// The frame is ending when bFast is set: the world goes whole, so only the sprites are removed.
	@Override public void destroyRunObject(boolean bFast)
	{
		for (CElement e : elements)
			e.destroy(bFast ? null : base);
		elements.clear();
	}
}
