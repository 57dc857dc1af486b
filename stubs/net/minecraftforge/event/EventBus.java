// Stand-in for Forge's event bus: post hands an event to every registered @ForgeSubscribe method
// whose parameter takes it.
package net.minecraftforge.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    public final List<Object> listeners = new ArrayList<Object>();

    public void register(Object target) {
        listeners.add(target);
    }

    public void post(Object event) throws Exception {
        for (Object target : listeners) {
            for (Method m : target.getClass().getMethods()) {
                // No priorities or cancellation, unlike Forge.
                if (m.isAnnotationPresent(ForgeSubscribe.class)
                        && m.getParameterTypes()[0].isInstance(event)) m.invoke(target, event);
            }
        }
    }
}
