/*
 * Declares no members; it is an empty interface.
 */
package dorvovo.compat.create;

public interface ThaumicCreateScreen
{
}
