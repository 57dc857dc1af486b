// Stand-in for the keyboard and mouse device under LWJGL's real Keyboard and Mouse: it reports the
// keys the console host holds down and hands on the key and mouse events the host queued, in
// LWJGL's event layout.
package net.minecraft.client.main;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.InputImplementation;

class InputDevice implements InputImplementation {
    private final Set<Integer> held        = new HashSet<Integer>();
    private final Queue<byte[]> keyEvents   = new ArrayDeque<byte[]>();
    private final Queue<byte[]> mouseEvents = new ArrayDeque<byte[]>();
    private final int width, height;
    private int mouseX, mouseY;

    InputDevice(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Keyboard.create() and Mouse.create() need LWJGL's natives and a window; this puts both on this device. */
    void create() throws Exception {
        Mouse.setClipMouseCoordinatesToWindow(false);
        for (Class<?> c : new Class<?>[] {Keyboard.class, Mouse.class}) {
            Field initialized = c.getDeclaredField("initialized");
            initialized.setAccessible(true);
            initialized.setBoolean(null, true);
            Method create = c.getDeclaredMethod("create", InputImplementation.class);
            create.setAccessible(true);
            create.invoke(null, this);
        }
    }

    /** Holds the key down or lets it go, with its event. */
    void key(int code, char ch, boolean down) {
        if (down) held.add(code); else held.remove(code);
        keyEvent(code, ch, down);
    }

    void keyEvent(int code, char ch, boolean down) {
        keyEvents.add(ByteBuffer.allocate(Keyboard.EVENT_SIZE).putInt(code).put((byte) (down ? 1 : 0))
            .putInt(ch).putLong(System.nanoTime()).put((byte) 0).array());
    }

    /** x and y count from the top left, as on screen; LWJGL counts y from the bottom. */
    void click(int x, int y) {
        mouseX = x;
        mouseY = height - 1 - y;
        mouseEvent(0, true, 0);
        mouseEvent(0, false, 0);
    }

    void mouseEvent(int button, boolean down, int wheel) {
        mouseEvents.add(ByteBuffer.allocate(Mouse.EVENT_SIZE).put((byte) button).put((byte) (down ? 1 : 0))
            .putInt(mouseX).putInt(mouseY).putInt(wheel).putLong(System.nanoTime()).array());
    }

    private static void drain(Queue<byte[]> events, ByteBuffer buf) {
        while (!events.isEmpty() && buf.remaining() >= events.peek().length) buf.put(events.poll());
    }

    @Override public void pollKeyboard(ByteBuffer keys) {
        for (int i = 0; i < keys.limit(); i++) keys.put(i, (byte) (held.contains(i) ? 1 : 0));
    }
    @Override public void readKeyboard(ByteBuffer buf) { drain(keyEvents, buf); }
    /**
     * The buttons buffer is left untouched, so no button ever reads as held, unlike LWJGL's native
     * devices, which fill it.
     */
    @Override public void pollMouse(IntBuffer coords, ByteBuffer buttons) {
        coords.put(0, mouseX);
        coords.put(1, mouseY);
        coords.put(2, 0);
    }
    @Override public void readMouse(ByteBuffer buf) { drain(mouseEvents, buf); }
    @Override public boolean hasWheel() { return true; }
    @Override public int getButtonCount() { return 3; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public boolean isInsideWindow() { return true; }
    /**
     * The cursor and grab calls do nothing here, unlike LWJGL's native devices.
     */
    @Override public void createMouse() {}
    @Override public void destroyMouse() {}
    @Override public void grabMouse(boolean grab) {}
    @Override public int getNativeCursorCapabilities() { return 0; }
    @Override public void setCursorPosition(int x, int y) {}
    @Override public void setNativeCursor(Object handle) {}
    @Override public int getMinCursorSize() { return 0; }
    @Override public int getMaxCursorSize() { return 0; }
    @Override public void createKeyboard() {}
    @Override public void destroyKeyboard() {}
    @Override public Object createCursor(int w, int h, int x, int y, int n, IntBuffer img, IntBuffer delays) { return null; }
    @Override public void destroyCursor(Object handle) {}
}
