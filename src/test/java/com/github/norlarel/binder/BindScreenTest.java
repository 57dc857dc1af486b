/*
 * Drives the bind screen through the console host and checks its printed text and button lines,
 * the packets it sends and the config file it writes. Key B opens the screen, and clicks land on
 * the places set in HostTest. Each test writes config/binder.json through startWith or start
 * before the host starts. Each run call resets the captured output first, so an assertion sees
 * only the lines printed by that batch of commands.
 */
package com.github.norlarel.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.main.Game;

import org.junit.Test;

public class BindScreenTest extends HostTest {

    @Test
    public void listShowsEachBindAndTheServerSettingsAndCloses() throws Exception {
        // The bind on key 0 is listed with "?" as its key name. The J bind has four commands, but
        // its row shows only three, and the long ones are cut and end in "..".
        Game game = startWith(bind(H, "/a", "/b"), bind(0, "/x"),
            bind(J, "/123456789012345678901", "/c", "/ddddddddddddddddddd", "/e"));
        // The settings payload sets a limit of 2 commands and a cooldown of 0x5dc = 1500 ms, which
        // the info bar shows as "1.5с".
        String out = game.run("server 08 00000002 000005dc", "key B", "show");
        assertTrue(out.contains("text 250,107: Биндов: 3  ·  Лимит: 2 команд  ·  КД: 1.5с\n"));
        // Rows are drawn 20 pixels apart from y 137, so HostTest.row(i), at y 135 + 20i, clicks
        // inside row i.
        assertTrue(out.contains("text 245,137: H\ntext 336,137: /a · /b\n"));
        assertTrue(out.contains("text 245,157: ?\n"));
        assertTrue(out.contains("text 245,177: J\ntext 336,177: /12345678901234567.. · /c · /ddddddddddd..\n"));
        assertEquals("screen: closed\n", game.run(CLOSE));
        // Escape closes the list just as the Close button does.
        assertTrue(game.run("key B", "key ESCAPE").endsWith("screen: closed\n"));
    }

    @Test
    public void wheelScrollsALongListNeverPastItsEnds() throws Exception {
        String[] binds = new String[9];
        for (int i = 0; i < 9; i++) binds[i] = bind(2 + i, "/c" + i); // keys 1 to 9
        Game game = startWith(binds);
        // Nine rows cannot scroll by five, so the top row stops at key 3.
        assertTrue(game.run("key B", "wheel -5", "show").contains("text 245,137: 3\n"));
        // A wheel step of 1 moves the list back up one row. A step of 9 then stops at the first
        // row.
        assertTrue(game.run("wheel 1", "show").contains("text 245,137: 2\n"));
        assertTrue(game.run("wheel 9", "show").contains("text 245,137: 1\n"));
    }

    @Test
    public void addingABindSavesAndSendsItAndSelectsIt() throws Exception {
        Game game = start(null);
        String out = game.run("key B", ADD, KEY_BOX, "key H", field(0), "type /say hi", SAVE);
        assertTrue(out.contains("packet binder: 0100000001000000230000000100072f736179206869\n"));
        // configText strips all whitespace, so the saved command "/say hi" compares as "/sayhi".
        assertEquals("{\"binds\":[" + bind(H, "/sayhi") + "]}", configText());
        // Edit opens the bind that was just saved, which shows the new bind stays selected after
        // saving.
        assertTrue(game.run(EDIT, "show").contains("text 330,122: H\n"));
    }

    @Test
    public void savingNeedsAKeyAndACommandAndEscapeClearsTheKey() throws Exception {
        Game game = start(null);
        // The first Save has no key. The second has a key, but its only command was erased with
        // two Backspaces and replaced by spaces. Escape in the key box then clears the key.
        String out = game.run("key B", ADD, field(0), "type /a", SAVE,
            KEY_BOX, "key H", field(0), "key BACK", "key BACK", "type   ", SAVE, KEY_BOX, "key ESCAPE", "show");
        // Neither save attempt sent anything to the server.
        assertFalse(out.contains("packet"));
        assertTrue(out.contains("text 330,122: не задано\n"));
        // The editor is still open, because its Save button is still drawn.
        assertTrue(out.contains(": Сохранить\n"));
        assertEquals("{\"binds\":[]}", configText());
    }

    @Test
    public void aNewBindOnABoundKeyReplacesThatEntry() throws Exception {
        startWith(bind(H, "/a"), bind(J, "/b")).run("key B", ADD, KEY_BOX, "key H", field(0), "type /c", SAVE);
        // The H entry keeps its place ahead of J rather than being added at the end.
        assertEquals("{\"binds\":[" + bind(H, "/c") + "," + bind(J, "/b") + "]}", configText());
    }

    @Test
    public void theEditorShowsTheLimitsFieldsAndTabMovesOn() throws Exception {
        Game game = start(null);
        // With a limit of 3, two Tabs move from the first command field to the third. The empty
        // middle field is left out of the saved bind.
        String out = game.run("server 08 00000003 00000000", "key B", ADD, KEY_BOX, "key H",
            field(0), "type /a", "key TAB", "key TAB", "type /c", "show", SAVE);
        assertTrue(out.contains("Команда 3:") && !out.contains("Команда 4:"));
        assertEquals("{\"binds\":[" + bind(H, "/a", "/c") + "]}", configText());
    }

    @Test
    public void cancelOrEscapeLeavesTheEditorWithoutSaving() throws Exception {
        Game game = start(null);
        String out = game.run("key B", ADD, field(0), "type /a", CANCEL, "show");
        // Cancel sits where Close does and returns to the list without saving.
        assertTrue(out.contains(": Добавить\n"));
        out += game.run(ADD, "key ESCAPE", "show");
        // Escape in the editor returns to the list, ending on its Close button, instead of closing
        // the screen.
        assertTrue(out.endsWith(": Закрыть\n"));
        assertFalse(out.contains("packet") || out.contains("closed"));
    }

    @Test
    public void editReplacesTheSelectedBindInPlace() throws Exception {
        Game game = startWith(bind(H, "/a"), bind(J, "/b"));
        // The list opens with no bind selected, so Edit does nothing.
        assertFalse(game.run("key B", EDIT, "show").contains("Сохранить"));
        String out = game.run(row(1), row(5), EDIT, "show"); // a click below the last row keeps J
        assertTrue(out.contains("text 330,122: J\n") && out.contains(": /b\n"));
        // Typing adds to the command already in the field, so "/b" becomes "/bc".
        game.run(field(0), "type c", SAVE);
        assertEquals("{\"binds\":[" + bind(H, "/a") + "," + bind(J, "/bc") + "]}", configText());
    }

    @Test
    public void deleteRemovesTheSelectedBindAndTheSelectionMovesUp() throws Exception {
        Game game = startWith(bind(H, "/a"), bind(J, "/b"), bind(K, "/c"));
        // Delete with nothing selected prints nothing.
        assertEquals("screen: GuiBinder\n", game.run("key B", DELETE));
        assertTrue(game.run(row(2), DELETE).contains("packet binder: 0100000002"));
        assertEquals("{\"binds\":[" + bind(H, "/a") + "," + bind(J, "/b") + "]}", configText());
        // After K is deleted the selection moves up to J. The next two deletes then remove J and
        // H.
        game.run(DELETE, DELETE);
        assertEquals("{\"binds\":[]}", configText());
        assertEquals("", game.run(DELETE));
    }
}
