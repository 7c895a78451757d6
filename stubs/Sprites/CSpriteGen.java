// Stand-in for the game runtime: the sprite generator, keeping the frame's sprites.
package Sprites;

import java.util.ArrayList;

public class CSpriteGen
{
	public final ArrayList<CSprite> sprites = new ArrayList<>();

	/** options: 128 hides the sprite, 0x20000000 antialiases it. */
	public CSprite addSprite(int x, int y, short image, int layer, int zOrder, int color, int options, Object owner)
	{
		CSprite spr = new CSprite();
		spr.x = x;
		spr.y = y;
		spr.image = image;
		spr.layer = layer;
		spr.zOrder = zOrder;
		spr.color = color;
		spr.options = options;
		spr.visible = (options & 128) == 0;
		sprites.add(spr);
		return spr;
	}

	public void delSprite(CSprite spr)
	{
		sprites.remove(spr);
	}

	/**
	 * Scale, resampling and antialias are ignored here, whereas the runtime's generator applies
	 * them when drawing.
	 */
	public void modifSpriteEx(CSprite spr, int x, int y, short image, float scaleX, float scaleY, boolean resample, float angle, boolean antialias)
	{
		spr.x = x;
		spr.y = y;
		spr.image = image;
		spr.angle = angle;
	}

	public void setSpriteLayer(CSprite spr, int layer)
	{
		spr.layer = layer;
	}

	public void modifSpriteEffect(CSprite spr, int effect, int effectParam, int shader)
	{
		spr.effect = effect;
		spr.effectParam = effectParam;
		spr.shader = shader;
	}

	public void showSprite(CSprite spr, boolean bShow)
	{
		spr.visible = bShow;
	}
}
