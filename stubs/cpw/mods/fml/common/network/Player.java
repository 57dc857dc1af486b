// Stand-in for FML's Player marker interface.
package cpw.mods.fml.common.network;

public interface Player {}
