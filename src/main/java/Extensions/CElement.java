/*
 * A chain or rope link that ties one sprite to one physics body of its parent. The constructor
 * creates the sprite. setPosition then applies any queued velocity, reads the body's position and
 * angle and moves the sprite to match. destroy removes the sprite and, if it is given a base, the
 * body.
 */
package Extensions;

import RunLoop.CRun;

import Sprites.CSprite;

class CElement extends CRunBox2DBaseElementParent
{
	// Composantes
	public short image;
	public int number;
	public int x;
	public int y;
	CSprite sprite;

	public float angle;
	public short nLayer;
	
	public CElement()
	{	
	}
	public CElement (CRunBox2DRopeAndChain parent, short image, int number, int x, int y, boolean bVisible)
	{
		this.parent=parent;
		this.image = image;
		this.number = number;
		this.x = x;
		this.y = y;
		// The identifier is copied from the parent after InitBase, so every link carries its
		// parent's identifier.
		InitBase(parent.ho, 5);
		m_identifier=parent.identifier;
		
		this.nLayer = parent.ho.ros.rsLayer;
		CRun rhPtr = parent.ho.hoAdRunHeader;
		// 128 hides the sprite, 0x20000000 enables antialiasing
		int dwOptions = bVisible ? 0 : 128;
        if (parent.ho.hoOiList.oilAntialias)
        	dwOptions |= 0x20000000;
		// Sprite coordinates are relative to the screen, so the window scroll is subtracted: x=500
		// with rhWindowX=200 puts the sprite at 300.
		sprite = rhPtr.spriteGen.addSprite(x - rhPtr.rhWindowX, y - rhPtr.rhWindowY, image, parent.ho.ros.rsLayer, parent.ho.ros.rsZOrder, parent.ho.ros.rsBackColor, dwOptions, null);
	}
	
	public void destroy(CRunBox2DBase mBase)
	{
		CRun rhPtr = parent.ho.hoAdRunHeader;
		rhPtr.spriteGen.delSprite(sprite);
		// With a null base, only the sprite is removed and the body is left in place.
		if (mBase!=null)
			mBase.rDestroyBody(m_body);
	}

	public void setPosition()
	{
		CRunBox2DRopeAndChain rope = ((CRunBox2DRopeAndChain)parent);
		// Queued velocity is applied and then cleared before the position is read, so each added
		// amount acts only once.
		rope.base.rBodyAddVelocity(m_body, m_addVX, m_addVY);
		ResetAddVelocity();
		
		rope.base.rGetBodyPosition(m_body, rope.posAndAngle);
		CRun rhPtr = parent.ho.hoAdRunHeader;
		rhPtr.spriteGen.modifSpriteEx(sprite, rope.posAndAngle.x - rhPtr.rhWindowX, rope.posAndAngle.y - rhPtr.rhWindowY, image, 1.0f, 1.0f, true, rope.posAndAngle.angle, false);
		// Follows the parent onto a new layer, calling setSpriteLayer only when the layer has
		// changed.
		if (nLayer != parent.ho.ros.rsLayer)
		{
			nLayer = parent.ho.ros.rsLayer;
			rhPtr.spriteGen.setSpriteLayer(sprite, nLayer);
		}
	}
	
	public void setEffect(int effect, int effectParm, int shader)
	{
		CRun rhPtr = parent.ho.hoAdRunHeader;
		rhPtr.spriteGen.modifSpriteEffect(sprite, effect, effectParm, shader);
	}
	
	public void show(boolean bShow)
	{
		CRun rhPtr = parent.ho.hoAdRunHeader;
		rhPtr.spriteGen.showSprite(sprite, bShow);
	}
	
};
