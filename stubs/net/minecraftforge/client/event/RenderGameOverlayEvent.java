// Stand-in for Forge's overlay event, posted by the console host when it draws the in-game overlay.
package net.minecraftforge.client.event;

public class RenderGameOverlayEvent {
    public enum ElementType { TEXT }

    public final ElementType type;

    public RenderGameOverlayEvent(ElementType type) {
        this.type = type;
    }
}
