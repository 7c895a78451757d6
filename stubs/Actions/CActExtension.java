// Stand-in for the game runtime: an action call with its evaluated parameters.
package Actions;

import RunLoop.CRun;

public class CActExtension
{
	private final Object[] params;

	public CActExtension(Object... params)
	{
		this.params = params;
	}

	public String getParamExpString(CRun rh, int n)
	{
		return (String) params[n];
	}

	public int getParamExpression(CRun rh, int n)
	{
		return ((Number) params[n]).intValue();
	}
}
