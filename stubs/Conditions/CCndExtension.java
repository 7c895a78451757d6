// Stand-in for the game runtime: a condition call.
package Conditions;

public class CCndExtension
{
}
