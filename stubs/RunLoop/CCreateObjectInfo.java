// Stand-in for the game runtime: the creation information of an object.
package RunLoop;

public class CCreateObjectInfo
{
}
