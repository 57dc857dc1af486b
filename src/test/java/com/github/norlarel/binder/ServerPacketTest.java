/*
 * Feeds server payloads as "server <id> <hex>" lines and checks the result on screen, in config
 * and in packets. 08 carries the command limit and cooldown, 07 replaces the binds, and 02 opens
 * the admin screen. 03 delivers a player's binds to that screen, which sends 04 to look up a name
 * and 05 to delete a bind. Bad payloads must be dropped while the game goes on.
 */
package com.github.norlarel.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.main.Game;

import org.junit.Test;

public class ServerPacketTest extends HostTest {
    // The admin screen's Find and Delete buttons and its first row.
    static final String FIND = "click 550 100", ADMIN_DELETE = "click 250 330", ADMIN_ROW = "click 250 150";
    // A bind list with H: /a, /b and J: /c, and the player "Alex" with it.
    static final String LIST = "00000002 00000023 00000002 0002 2f61 0002 2f62 00000024 00000001 0002 2f63";
    /**
     * The player's name comes first as a two-byte length (4) and its bytes, followed by LIST.
     */
    static final String ALEX = "0004 416c6578 " + LIST;

    @Test
    public void serverSettingsSetTheFieldsThePanelAndTheInfoBar() throws Exception {
        Game game = start(null);
        // Limit 0x0c = 12 and cooldown 0xbb8 = 3000 ms. The larger editor moves its buttons down
        // to y 335, so the click at y 340 hits Add.
        String out = game.run("server 08 0000000c 00000bb8", "key B", "click 250 340", "show");
        assertTrue(out.contains(": Биндов: 0  ·  Лимит: 12 команд  ·  КД: 3.0с\n"));
        // Although the limit is 12, the editor shows no more than nine command fields.
        assertTrue(out.contains("Команда 9:") && !out.contains("Команда 10:"));
        assertTrue(out.contains("button 242,335 88x20: Сохранить\n"));
        out = game.run("key ESCAPE", "key ESCAPE", "server 08 fffffffe ffffff38", "key B", "show");
        // The limit -2 is shown as 1, and the negative cooldown drops the "КД" part altogether.
        assertTrue(out.contains(": Биндов: 0  ·  Лимит: 1 команд\n"));
    }

    @Test
    public void theServerReplacesTheBinds() throws Exception {
        Game game = start(null);
        game.run("server 07 " + LIST);
        assertEquals("{\"binds\":[" + bind(H, "/a", "/b") + "," + bind(J, "/c") + "]}", configText());
        // The replaced binds are used at once by the key handler.
        assertEquals("chat: /a\nchat: /b\n", game.run("key H"));
    }

    @Test
    public void theAdminScreenFindsShowsAndDeletesAPlayersBinds() throws Exception {
        Game game = start(null);
        // Return sends payload 04 holding the length-prefixed name.
        assertEquals("screen: GuiBinderAdmin\npacket binder: 040004416c6578\n", game.run("server 02", "type Alex", "key RETURN"));
        String out = game.run("server 03 " + ALEX, "show");
        assertTrue(out.contains(": Alex  ·  2 бинд(ов)\ntext 245,133: Клавиша\ntext 336,133: Команды\n"
            + "text 245,149: H\ntext 336,149: /a · /b\ntext 245,169: J\ntext 336,169: /c\n"));
        // The click at y 170 selects the second row, J. The delete carries the name and index 1.
        assertEquals("packet binder: 050004416c657800000001\n", game.run("click 250 170", ADMIN_DELETE));
        assertTrue(game.run("show").contains(": Alex  ·  1 бинд(ов)\n"));
        assertEquals("screen: closed\n", game.run("click 540 330"));
    }

    @Test
    public void theAdminScreenSendsNoBlankNameScrollsAndResetsOnNewBinds() throws Exception {
        Game game = start(null);
        // With no admin screen open, payload 03 prints nothing.
        assertEquals("", game.run("server 03 " + ALEX));
        StringBuilder nine = new StringBuilder("server 03 0004 416c6578 00000009");
        for (int i = 0; i < 9; i++) nine.append(String.format(" %08x 00000001 0002 2f%02x", 2 + i, 0x61 + i));
        // A name of only spaces sends nothing, whether by Return or by Find.
        assertEquals("screen: GuiBinderAdmin\n", game.run("server 02", "type   ", "key RETURN", FIND, nine.toString()));
        assertTrue(game.run("wheel -4", "show").contains("text 245,149: 3\n"));
        // A new list after a row was selected scrolls back to the top and clears the selection, so
        // the later delete sends nothing.
        game.run(ADMIN_ROW, nine.toString());
        assertTrue(game.run("show").contains("text 245,149: 1\n"));
        assertEquals("", game.run(ADMIN_DELETE));
        assertEquals("", game.errors());
    }

    @Test
    public void badPayloadsAreDroppedAndTheGameGoesOn() throws Exception {
        Game game = start(null);
        // Three bad inputs: one with no payload, one with unknown id 63, and settings cut short.
        String out = game.run("server", "server 63 00", "server 08 0000", "key B", "show");
        assertTrue(out.startsWith("screen: GuiBinder\n") && out.contains(": Биндов: 0  ·  Лимит: 1 команд\n"));
        // Only one of the three logs an error.
        assertEquals("[Binder] Client packet error: null\n", game.errors());
    }
}
