// Stand-in for FML's side enum.
package cpw.mods.fml.relauncher;

/**
 * Only CLIENT here; FML also has SERVER.
 */
public enum Side { CLIENT }
