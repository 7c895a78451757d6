// Stand-in for the runtime's base of physics elements (not here): an element's body and pending velocity.
package Extensions;

import org.jbox2d.dynamics.Body;

public class CRunBox2DBaseElementParent
{
	public CRunExtension parent;
	public int m_identifier;
	public int m_type;
	public Body m_body;
	/** Velocity to add to the body at the element's next update. */
	public float m_addVX;
	public float m_addVY;

	public void InitBase(CExtension ho, int type)
	{
		m_type = type;
		ResetAddVelocity();
	}

	public void ResetAddVelocity()
	{
		m_addVX = 0;
		m_addVY = 0;
	}
}
