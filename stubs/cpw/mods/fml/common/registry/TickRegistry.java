// Stand-in for FML's tick registry: the console host ticks every handler registered here, in order.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.List;

public class TickRegistry {
    public static final List<ITickHandler> CLIENT_HANDLERS = new ArrayList<ITickHandler>();

    /**
     * Side is ignored here; FML keeps per-side lists.
     */
    public static void registerTickHandler(ITickHandler handler, Side side) {
        CLIENT_HANDLERS.add(handler);
    }
}
