// Stand-in for the game runtime: little-endian reads over an object's data.
package Services;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CBinaryFile
{
	private final ByteBuffer data;

	public CBinaryFile(byte[] bytes)
	{
		data = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}

	public short readShort()
	{
		return data.getShort();
	}
}
