// Stand-in for the game runtime: an expression's value, an int or a string.
package Expressions;

public class CValue
{
	private Object value;

	public CValue() { }
	public CValue(Object value) { this.value = value; }

	public void forceInt(int n) { value = n; }
	public void forceString(String s) { value = s; }
	public int getInt() { return ((Number) value).intValue(); }
	public String getString() { return (String) value; }
}
