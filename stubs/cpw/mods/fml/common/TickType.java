// Stand-in for FML's tick types.
package cpw.mods.fml.common;

/**
 * Only CLIENT here; FML has more tick types.
 */
public enum TickType { CLIENT }
