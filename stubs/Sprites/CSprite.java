// Stand-in for the game runtime: one sprite as the sprite generator keeps it; nothing is drawn.
package Sprites;

public class CSprite
{
	public int x, y, layer, zOrder, color, options, effect, effectParam, shader;
	public short image;
	public float angle;
	public boolean visible;
}
